/*
 * Robolectric tests of PrinterHtmlUtil's printHTML and convert2Image in which the test, not a
 * browser engine, decides when the page has rendered. WebViewHost shadows WebView to capture the
 * picture listener and report a fixed content height at scale 1. deliverPictures runs the main
 * looper, finds the WebView in the newest dialog and fires n onNewPicture calls through that
 * listener. Result records how often the library called back, with the last code and bitmap.
 * releasePrinter runs before and after every test, resetting the static height and freeing and
 * emptying the shared printer device.
 */
package com.brarovik.htmllibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.altania.e1.Impressora.Termica;
import com.cloudpos.POSTerminal;
import com.cloudpos.printer.PrinterDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrinterHtmlUtilTest.WebViewHost.class)
public class PrinterHtmlUtilTest {

    /** Plays the WebView engine's part: keeps the picture listener, gives the page a size. */
    @Implements(WebView.class)
    public static class WebViewHost extends ShadowWebView {
        /**
         * Static because Robolectric makes one shadow per WebView and the test sets the height
         * before that view exists; 500 unless a test changes it.
         */
        static int contentHeight;
        /**
         * Kept so deliverPictures can fire onNewPicture in place of the engine.
         */
        WebView.PictureListener pictureListener;

        @Implementation
        protected void setPictureListener(WebView.PictureListener listener) {
            pictureListener = listener;
        }

        @Implementation
        protected int getContentHeight() {
            return contentHeight;
        }

        @Implementation
        protected float getScale() {
            // With scale 1 the page height in pixels equals contentHeight, so convert2Image is
            // expected to give a 500 px tall bitmap.
            return 1.0f;
        }

        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            // Runs View's own setFrame on the real view through the ViewFrame reflector, so layout
            // gives the WebView real bounds.
            return Reflector.reflector(ViewFrame.class, realView).setFrame(left, top, right, bottom);
        }
    }

    @ForType(View.class)
    interface ViewFrame {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }

    static class Result implements PrinterHtmlListener {
        int calls;
        /**
         * -1 marks "no callback yet"; tests set it back to -1 before each new call so a later 0
         * must be a fresh result.
         */
        int code = -1;
        Bitmap bitmap;

        public void onFinishPrinting(int code) {
            calls++;
            this.code = code;
        }

        public void onGet(Bitmap bitmap, int code) {
            calls++;
            this.code = code;
            this.bitmap = bitmap;
        }
    }

    private final Result result = new Result();

    private static PrinterDevice printer() throws Exception {
        return (PrinterDevice) POSTerminal.getInstance(RuntimeEnvironment.getApplication())
                .getDevice(POSTerminal.DEVICE_NAME_PRINTER);
    }

    /** The page is laid out in its dialog; the engine then reports n new pictures. */
    private static Dialog deliverPictures(int n) {
        // Runs the posted work, such as showing the dialog and laying out the page, before the
        // dialog is looked up.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Expects the WebView to be the first child of the dialog's custom view.
        WebView view = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        WebViewHost host = Shadow.extract(view);
        for (int i = 0; i < n; i++) {
            host.pictureListener.onNewPicture(view, new Picture());
        }
        return dialog;
    }

    // The printer stand-in is one per test run: free and empty before and after each test.
    @Before
    @After
    public void releasePrinter() throws Exception {
        // Reset here because the field is static and the empty-page case sets it to 0.
        WebViewHost.contentHeight = 500;
        Termica.FechaConexaoImpressora();
        // Any exception from close is ignored because the device may not be open.
        try {
            printer().close();
        } catch (Exception e) {
            // not held
        }
        // Clears the out-of-paper flag and the stored bitmaps so one test's output does not leak
        // into the next.
        printer().setOutOfPaper(false);
        printer().clear();
    }

    @Test
    public void printHTMLPrints384PxWideOnTheThirdPicture() throws Exception {
        new PrinterHtmlUtil().printHTML(RuntimeEnvironment.getApplication(), "<p>Total: 10,00</p>", result);

        // After two pictures nothing has happened: no callback, nothing printed, and the dialog is
        // still up.
        Dialog dialog = deliverPictures(2);
        assertEquals(0, result.calls);
        assertTrue(printer().getBitmaps().isEmpty());
        assertTrue(dialog.isShowing());

        // The third picture starts the print: code 1, one bitmap 384 px wide, and the dialog is
        // dismissed.
        deliverPictures(1);
        assertEquals(1, result.code);
        assertEquals(1, printer().getBitmaps().size());
        assertEquals(384, printer().getBitmaps().get(0).getWidth());
        assertFalse(dialog.isShowing());
        // the printer was closed again
        assertEquals(-4, Termica.StatusImpressora(3));

        // A fourth picture after the job is done must not print again or call back a second time.
        deliverPictures(1);
        assertEquals(1, result.calls);
        assertEquals(1, printer().getBitmaps().size());
    }

    @Test
    public void printHTMLWithoutPrinterEndsWith0() throws Exception {
        // held by someone else
        printer().open();
        // The test holds the printer itself, so printHTML cannot use it and must still end with
        // code 0 and close the dialog.
        new PrinterHtmlUtil().printHTML(RuntimeEnvironment.getApplication(), "<p>A</p>", result);
        assertFalse(deliverPictures(3).isShowing());
        assertEquals(0, result.code);
        printer().close();

        // out of paper: nothing printed and the connection is closed again
        printer().setOutOfPaper(true);
        result.code = -1;
        new PrinterHtmlUtil().printHTML(RuntimeEnvironment.getApplication(), "<p>B</p>", result);
        deliverPictures(3);
        assertEquals(0, result.code);
        assertTrue(printer().getBitmaps().isEmpty());
        assertEquals(-4, Termica.StatusImpressora(3));

        // an empty page has no bitmap to print
        WebViewHost.contentHeight = 0;
        result.code = -1;
        // An empty page with contentHeight 0 also ends with code 0.
        new PrinterHtmlUtil().printHTML(RuntimeEnvironment.getApplication(), "", result);
        assertFalse(deliverPictures(3).isShowing());
        assertEquals(0, result.code);
    }

    @Test
    public void convert2ImageHandsBackTheBitmap() throws Exception {
        // convert2Image hands back the bitmap with code 3 and sends nothing to the printer.
        new PrinterHtmlUtil().convert2Image(RuntimeEnvironment.getApplication(), "<p>A</p>", result);
        assertFalse(deliverPictures(3).isShowing());
        assertEquals(3, result.code);
        assertEquals(500, result.bitmap.getHeight());
        assertTrue(printer().getBitmaps().isEmpty());
    }
}

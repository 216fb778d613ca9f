/*
 * Renders an HTML string off-screen, then prints it or returns it as a bitmap. Each public call
 * builds a fresh instance that holds a WebView inside a transparent, undimmed alert dialog, loads
 * the HTML and attaches a PicturePrintListener. That listener later calls captureView, which draws
 * the whole page into an RGB_565 bitmap and either scales it to 384 pixels wide for
 * PrinterBitmapUtil or hands it back unscaled. Outcomes reach the PrinterHtmlListener as numeric
 * codes through notifyResult, after which the dialog is dismissed and the WebView destroyed.
 */
package com.brarovik.htmllibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebView;

import com.altania.e1.Impressora.Termica;

public class PrinterHtmlUtil implements PrintHtmlInterface {
    private static final String TAG = "PrinterHtmlUtil";
    private static final String VERSION_TAG = TAG + "-V1.0.1";
    private WebView webView;
    private PrinterHtmlListener listener;
    AlertDialog dialog;
    /**
     * Set just before loading; PicturePrintListener and the print path subtract it to log elapsed
     * time.
     */
    long startTime;

    /**
     * Creates no WebView or dialog; it only serves as a handle for printHTML and convert2Image,
     * which each build their own private instance.
     */
    public PrinterHtmlUtil() {}

    @Override
    public void printHTML(Context context, String html, PrinterHtmlListener listener) {
        PrinterHtmlUtil printerHtmlUtil = new PrinterHtmlUtil(context, listener);
        // The printer connection PrinterBitmapUtil opens needs the context.
        Termica.setContext(context);
        printerHtmlUtil.startTime = System.currentTimeMillis();
        printerHtmlUtil.loadHtml(html, true);
    }

    @Override
    public void convert2Image(Context context, String html, PrinterHtmlListener listener) {
        PrinterHtmlUtil printerHtmlUtil = new PrinterHtmlUtil(context, listener);
        printerHtmlUtil.startTime = System.currentTimeMillis();
        printerHtmlUtil.loadHtml(html, false);
    }

    private PrinterHtmlUtil(Context context, PrinterHtmlListener listener) {
        // Must run before the WebView is created in initWebView, because Android applies
        // whole-document drawing only to WebViews created afterwards; without it, draw may render
        // just the visible part.
        enableSlowDraw();
        this.listener = listener;
        initWebView(context);
        configureDialogWindow();
        Log.d(TAG, "VERSION=" + VERSION_TAG);
    }

    private static void enableSlowDraw() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
    }

    private void initWebView(Context context) {
        webView = new WebView(context);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        dialog = new AlertDialog.Builder(context).create();
        dialog.setView(webView);
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // Showing the dialog attaches the WebView to a window so that it gets a width, which
        // captureView uses for its bitmap.
        dialog.show();
    }

    private void configureDialogWindow() {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Alpha 0 hides the window while it still lays out and draws; dim amount 0 keeps
        // FLAG_DIM_BEHIND from darkening the screen.
        lp.alpha = 0.0f;
        lp.dimAmount = 0.0f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void loadHtmlAndPrint(String html) {
        startTime = System.currentTimeMillis();
        loadHtml(html, true);
    }

    private void loadHtmlAndConvert(String html) {
        startTime = System.currentTimeMillis();
        loadHtml(html, false);
    }

    private void loadHtml(String html, boolean isPrint) {
        try {
            // A new listener for each load starts its render count at zero, so the capture waits
            // for this page's third picture.
            webView.setPictureListener(new PicturePrintListener(this, isPrint));
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Called by PicturePrintListener once the page has been rendered.
    void captureView(WebView view, boolean isPrint) {
        long t = System.currentTimeMillis();
        // Height is the content height in CSS pixels times the scale, giving the full page in
        // screen pixels rather than just the visible area.
        // An empty view or page has no bitmap: printing ends with 0 and conversion with 2 and no
        // image.
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), (int) (view.getContentHeight() * view.getScale()), Bitmap.Config.RGB_565);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            notifyResult(isPrint ? 0 : 2, null);
            dialog.dismiss();
            view.destroy();
            return;
        }
        view.draw(new Canvas(bitmap));
        // Factor that makes the bitmap 384 pixels wide: for a 768-pixel-wide view it is 0.5, so a
        // 768x2000 bitmap becomes 384x1000 in the print path.
        float scaleWidth = 384.0f / bitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        Log.d(TAG, "bmpReady = " + (System.currentTimeMillis() - t));
        if (isPrint) {
            try {
                t = System.currentTimeMillis();
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                Log.d(TAG, "bmp resizeEnd = " + (System.currentTimeMillis() - t));
                Log.d(TAG, "bitmap width =" + bitmap.getWidth() + "bitmapHeight = " + bitmap.getHeight());
                PrinterBitmapUtil.printBitmap(bitmap, 0, 0, true);
                Log.d(TAG, "printBitmapEnd,use time " + (System.currentTimeMillis() - startTime) + " ms");
                // Code 1 reports a completed print; any exception during scaling or printing
                // reports 0 instead.
                notifyResult(1, null);
            } catch (Exception e) {
                e.printStackTrace();
                notifyResult(0, null);
            } finally {
                view.clearHistory();
                dialog.dismiss();
                view.destroy();
            }
        } else {
            // Conversion keeps the full-size bitmap. If clearHistory or the listener's onGet
            // throws, the listener is called again with code 2 and the same bitmap.
            try {
                view.clearHistory();
                notifyResult(3, bitmap);
            } catch (Exception e) {
                notifyResult(2, bitmap);
            } finally {
                dialog.dismiss();
                view.destroy();
            }
            Log.d(TAG, "only wvDraw use time " + (System.currentTimeMillis() - t) + " ms");
        }
    }

    /**
     * Codes 0, 1 and 4 go to onFinishPrinting, and codes 2 and 3 go to onGet with the bitmap; any
     * other code, or a null listener, is dropped silently.
     */
    private void notifyResult(int code, Bitmap bitmap) {
        if (listener != null) {
            switch (code) {
                case 0:
                    listener.onFinishPrinting(0);
                    break;
                case 1:
                    listener.onFinishPrinting(1);
                    break;
                case 2:
                    listener.onGet(bitmap, 2);
                    break;
                case 3:
                    listener.onGet(bitmap, 3);
                    break;
                case 4:
                    listener.onFinishPrinting(4);
                    break;
                default:
                    break;
            }
        }
    }
}

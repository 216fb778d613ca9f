/*
 * Checks, under Robolectric, that the SmartPOS printer implementation draws QR, PDF417 and Code128
 * codes as bitmaps on the shared printer device, returns -9999 for bad arguments before anything
 * reaches the device, and reports device data taken from the Android build fields. Before each
 * test a type-5 "SMARTPOS" connection is opened and must return 0, then the printer device it
 * points to is fetched and cleared, so every bitmap and format a test reads comes from its own
 * calls. The connection is closed after each test. Decoded bitmaps are read back with ZXing
 * readers, which proves their content and not only their count.
 */
package com.altania.e1.Impressora.Impressoras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Build;

import com.altania.e1.Comunicacao.ConSmartPOS;
import com.altania.e1.Comunicacao.Conexao;
import com.cloudpos.printer.PrinterDevice;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Reader;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImplementacaoSmartPOSTest {
    /**
     * JUnit builds a new instance for every test, so each test gets its own Conexao.
     */
    private final Conexao con = new Conexao();
    private ImplementacaoSmartPOS smartPOS;
    private PrinterDevice impressora;

    @Before
    public void abre() throws Exception {
        assertEquals(0, con.Abrir(RuntimeEnvironment.getApplication(), 5, "SMARTPOS", "", 0));
        smartPOS = new ImplementacaoSmartPOS(con, new ImplementacaoTermica());
        impressora = ConSmartPOS.getPrinterDevice(Conexao.getNextPrintDevice());
        // Clearing drops whatever earlier tests recorded on the same device, so index 0 of
        // getBitmaps is this test's first code.
        impressora.clear();
    }

    @After
    public void fecha() {
        con.Fechar();
    }

    /**
     * The pixels are copied into an ARGB int array with the bitmap width as stride and then
     * binarized, so a ZXing reader can decode what was drawn.
     */
    private static BinaryBitmap leitura(Bitmap bmp) {
        int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), pixels)));
    }

    @Test
    public void codigosImpressosComoBitmap() throws Exception {
        // The position value comes from IDefinePosicao(1); the assertion on the first format
        // expects "center", so position 1 gives center alignment here.
        assertEquals(0, smartPOS.IImpressaoQRCode("https://exemplo/nfce?p=123", 4, 2, smartPOS.IDefinePosicao(1)));
        assertEquals(0, smartPOS.IImpressaoPDF417(0, 0, 30, 8, 2, 2, "PDF417 E1", "left"));
        assertEquals(0, smartPOS.IImpressaoCodigoBarras(8, "{B012345", 2, 60, 2, "right"));

        // Three calls give three bitmaps in call order: QR at 0, PDF417 at 1 and Code128 at 2.
        assertEquals(3, impressora.getBitmaps().size());
        Bitmap qr = impressora.getBitmaps().get(0);
        assertEquals("https://exemplo/nfce?p=123", new QRCodeReader().decode(leitura(qr)).getText());
        assertEquals("center", impressora.getFormats().get(0).getParameter("align"));
        assertNotNull(impressora.getBitmaps().get(1));
        Bitmap code128 = impressora.getBitmaps().get(2);
        // The height argument 60 passed to IImpressaoCodigoBarras becomes the bitmap height in
        // pixels.
        assertEquals(60, code128.getHeight());
        assertEquals("{B012345", new Code128Reader().decode(leitura(code128)).getText());
        // o bitmap de Code128 e impresso sem HRI
        assertEquals(null, impressora.getFormats().get(2).getParameter("HRI-location"));
    }

    @Test
    public void valorInvalidoDaErro() {
        // Each call differs from its passing counterpart above: empty QR data, a fifth PDF417
        // argument of 9 instead of 2, and Code128 data with non-ASCII characters; all three return
        // -9999.
        assertEquals(-9999, smartPOS.IImpressaoQRCode("", 4, 2, "left"));
        assertEquals(-9999, smartPOS.IImpressaoPDF417(0, 0, 30, 8, 9, 2, "abc", "left"));
        assertEquals(-9999, smartPOS.IImpressaoCodigoBarras(8, "{Bção", 2, 60, 0, "left"));
        // When validation fails, no bitmap is sent to the device.
        assertTrue(impressora.getBitmaps().isEmpty());
    }

    @Test
    public void dadosDoDispositivo() {
        // The calls go through the InterfaceAndroid view of the same object.
        InterfaceAndroid android = smartPOS;
        assertEquals(Build.MODEL, android.GetModeloDispositivo());
        // GetDeviceInfo picks by index: 0 gives the manufacturer, 1 the model, 2 the serial number
        // and 3 the display build string; an index outside these, such as 9, gives an empty
        // string.
        assertEquals(Build.MANUFACTURER, android.GetDeviceInfo(0));
        assertEquals(android.GetModeloDispositivo(), android.GetDeviceInfo(1));
        assertEquals(android.GetNumeroSerie(), android.GetDeviceInfo(2));
        assertEquals(Build.DISPLAY, android.GetDeviceInfo(3));
        assertEquals("", android.GetDeviceInfo(9));
    }
}

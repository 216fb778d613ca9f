package com.brarovik.htmllibrary;

import android.graphics.Bitmap;

import com.altania.e1.Impressora.Termica;

/**
 * Prints on the device's receipt printer, the SmartPOS built-in printer, through Termica.
 */
final class PrinterBitmapUtil {
    private PrinterBitmapUtil() {}

    /**
     * Opens the printer, checks that it is ready, prints the bitmap and closes it again; throws
     * when a step fails. The two ints and the flag (always 0, 0, true) are not read.
     */
    static void printBitmap(Bitmap bitmap, int param1, int param2, boolean param3) throws Exception {
        // Opening happens before the try, so a failed open throws without calling
        // FechaConexaoImpressora on a connection that never opened.
        int ret = Termica.AbreConexaoImpressora(5, "SMARTPOS", "", 0);
        if (ret != 0) {
            throw new Exception("Printer not opened: " + ret);
        }
        // The finally block closes the connection even when the status check or the print throws,
        // so the next call can open the printer again.
        try {
            // 5 = ready, as the payment receipt checks it
            ret = Termica.StatusImpressora(3);
            if (ret != 5) {
                throw new Exception("Printer not ready: " + ret);
            }
            ret = Termica.ImprimeBitmap(bitmap);
            if (ret != 0) {
                throw new Exception("Bitmap not printed: " + ret);
            }
        } finally {
            Termica.FechaConexaoImpressora();
        }
    }
}

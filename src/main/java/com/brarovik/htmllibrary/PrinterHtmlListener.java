package com.brarovik.htmllibrary;

import android.graphics.Bitmap;

/**
 * One listener receives both callbacks; which one fires depends on the call that was made.
 */
public interface PrinterHtmlListener {
    // Codes: 0 print failed, 1 printed, 4 print status.
    void onFinishPrinting(int code);

    // Codes: 2 image with error, 3 image ok.
    void onGet(Bitmap bitmap, int code);
}

package com.brarovik.htmllibrary;

import android.content.Context;

/**
 * Implementations report back only through the listener: printing through onFinishPrinting, images
 * through onGet.
 */
public interface PrintHtmlInterface {
    // Renders the HTML and prints it on the device printer; ends with onFinishPrinting.
    void printHTML(Context context, String html, PrinterHtmlListener listener);

    // Renders the HTML and hands the bitmap back through onGet.
    void convert2Image(Context context, String html, PrinterHtmlListener listener);
}

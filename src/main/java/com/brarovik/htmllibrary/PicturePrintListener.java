/*
 * Logs each render callback from the WebView and, on the third, hands the view to
 * PrinterHtmlUtil.captureView with the print-or-convert flag fixed at construction.
 */
package com.brarovik.htmllibrary;

import android.graphics.Picture;
import android.util.Log;
import android.webkit.WebView;

final class PicturePrintListener implements WebView.PictureListener {
    private static final String TAG = "PrinterHtmlUtil";
    private PrinterHtmlUtil util;
    private final boolean isPrint;
    private int pictureCount;

    PicturePrintListener(PrinterHtmlUtil util, boolean isPrint) {
        this.util = util;
        this.isPrint = isPrint;
        pictureCount = 0;
    }

    @Override
    public final void onNewPicture(WebView view, Picture picture) {
        Log.d(TAG, "view:setPictureListener" + view.getWidth() + " ---- " + view.getContentHeight());

        // The capture runs when the count is 2, the third callback; the counter keeps rising
        // afterwards.
        if (pictureCount == 2) {
            Log.d(TAG, "onNewPicture Time " + (System.currentTimeMillis() - util.startTime) + " ms");
            util.captureView(view, isPrint);
        }
        pictureCount ++;
    }
}

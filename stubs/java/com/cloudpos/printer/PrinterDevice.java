/*
 * Records in memory what the SmartPOS printer would print (ESC bytes, bitmaps, barcodes as
 * "type:data", each Format) for a test to read or clear, where the device prints it.
 */
package com.cloudpos.printer;

import android.graphics.Bitmap;

import com.cloudpos.DeviceException;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SmartPOS device SDK (com.cloudpos): the built-in
 * receipt printer. It keeps what it is sent (command bytes, bitmaps, barcodes) so a test
 * can read it, and reports out of paper only when told to (setOutOfPaper).
 */
public class PrinterDevice {
    public static final int STATUS_OUT_OF_PAPER = 0;
    public static final int STATUS_PAPER_EXIST = 1;

    private boolean opened;
    private boolean outOfPaper;
    private final ByteArrayOutputStream commands = new ByteArrayOutputStream();
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final List<String> barcodes = new ArrayList<>();
    private final List<Format> formats = new ArrayList<>();

    public PrinterDevice() {
    }

    public synchronized void open() throws DeviceException {
        if (opened) {
            throw new DeviceException("printer already opened");
        }
        opened = true;
    }

    public synchronized void close() throws DeviceException {
        checkOpened();
        opened = false;
    }

    public synchronized void sendESCCommand(byte[] command) throws DeviceException {
        checkOpened();
        commands.write(command, 0, command.length);
    }

    public synchronized void printBitmap(Format format, Bitmap bitmap) throws DeviceException {
        checkOpened();
        formats.add(format);
        bitmaps.add(bitmap);
    }

    public synchronized void printBarcode(Format format, int type, String data) throws DeviceException {
        checkOpened();
        formats.add(format);
        barcodes.add(type + ":" + data);
    }

    public synchronized int queryStatus() throws DeviceException {
        checkOpened();
        // Paper state is only the setOutOfPaper flag here; the device reads its sensor.
        return outOfPaper ? STATUS_OUT_OF_PAPER : STATUS_PAPER_EXIST;
    }

    private void checkOpened() throws DeviceException {
        if (!opened) {
            throw new DeviceException("printer not opened");
        }
    }

    // What the printer received, for a test.
    public synchronized byte[] getCommands() {
        return commands.toByteArray();
    }

    public synchronized List<Bitmap> getBitmaps() {
        return new ArrayList<>(bitmaps);
    }

    public synchronized List<String> getBarcodes() {
        return new ArrayList<>(barcodes);
    }

    public synchronized List<Format> getFormats() {
        return new ArrayList<>(formats);
    }

    public synchronized void clear() {
        commands.reset();
        bitmaps.clear();
        barcodes.clear();
        formats.clear();
    }

    public synchronized void setOutOfPaper(boolean outOfPaper) {
        this.outOfPaper = outOfPaper;
    }
}

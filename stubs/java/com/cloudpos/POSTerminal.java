package com.cloudpos;

import android.content.Context;

import com.cloudpos.printer.PrinterDevice;

/**
 * Stand-in for the SmartPOS device SDK (com.cloudpos): the terminal
 * that hands out its built-in devices by name. Only the printer exists here.
 */
public class POSTerminal {
    public static final String DEVICE_NAME_PRINTER = "cloudpos.device.printer";

    private static POSTerminal instance;

    private final PrinterDevice printer = new PrinterDevice();

    private POSTerminal() {
    }

    public static synchronized POSTerminal getInstance(Context context) {
        if (instance == null) {
            instance = new POSTerminal();
        }
        return instance;
    }

    public Object getDevice(String name) throws DeviceException {
        if (DEVICE_NAME_PRINTER.equals(name)) {
            return printer;
        }
        throw new DeviceException("no device " + name);
    }
}

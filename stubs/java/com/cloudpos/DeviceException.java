package com.cloudpos;

/**
 * Stand-in for the SmartPOS device SDK (com.cloudpos): the checked
 * exception its devices throw.
 */
public class DeviceException extends Exception {
    public DeviceException(String message) {
        super(message);
    }
}

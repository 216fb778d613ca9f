/*
 * Gates each serial-port call on CommSerial.isAuthAPI(): when it returns true the call goes
 * straight to the matching ComportNative method, otherwise the port is not touched and the call
 * returns -827, or false for writes.
 */
package com.xc.comportdemo;

import com.altania.e1.Balanca.CommSerial;

public final class CommSerialAPI {

    public static int comPortOpen(String port, int bdrate, int nDataBit, char nParity, int nStopBits) {
        if (CommSerial.isAuthAPI()) {
            return ComportNative.comPortOpen(port, bdrate, nDataBit, nParity, nStopBits);
        }

        return -827;
    }

    public static boolean comPortWrite(String data, int nLength) {
        if (CommSerial.isAuthAPI()) {
            return ComportNative.comPortWrite(data, nLength);
        }

        return false;
    }

    public static String comPortRead(int nLength) {
        if (CommSerial.isAuthAPI()) {
            return ComportNative.comPortRead(nLength);
        }

        // A refused read returns the text "-827", so callers must compare the returned string to
        // spot it.
        return Integer.toString(-827);
    }

    public static int comPortClose(int comPortId) {
        if (CommSerial.isAuthAPI()) {
            return ComportNative.comPortClose(comPortId);
        }

        return -827;
    }
}

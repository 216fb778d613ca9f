/*
 * Declares the JNI entry points for opening, configuring, writing, reading, closing and testing a
 * serial port; the static block loads comport_jni when the class is initialized, before any native
 * method can run.
 */
package com.xc.comportdemo;

final class ComportNative {

    static {
        System.loadLibrary("comport_jni");
    }

    static native int comPortOpen(String port, int bdrate, int nDataBit, char nParity, int nStopBits);

    static native int setUartParm(int comPortId, int bdrate, int nDataBit, char nParity, int nStopBits);

    static native boolean comPortWrite(String data, int nLength);

    static native String comPortRead(int nLength);

    static native int comPortClose(int comPortId);

    static native boolean comPortTest(int bdrate, int nDataBit, char nParity, int nStopBits);
}

/*
 * Drives one serial port on a fixed device path through the static CommSerialAPI calls, holding
 * the returned descriptor while the port is open. abrir checks the settings and stores the
 * descriptor, escrever and ler pass data as Strings, directIO chains a write and a read, and
 * fechar releases the descriptor. Each native call is wrapped by setting the static authAPI flag
 * to true and then back to false, and isAuthAPI exposes that flag.
 */
package com.altania.e1.Balanca;

import com.altania.e1.Impressora.Utilidades.CodigoErro;
import com.xc.comportdemo.CommSerialAPI;

import java.util.ArrayList;
import java.util.Arrays;

public final class CommSerial {
    /**
     * While the descriptor holds this value, every operation except abrir returns PORTA_FECHADA;
     * while it holds any other value, abrir returns CONEXAO_ATIVA.
     */
    private final int SEM_CONEXAO = -1;
    private final String DEVICE="/dev/ttyUSB1";
    private int fileDescriptor;
    private int continuousReadTime;
    /**
     * Static, so all instances share one flag, and it shows whichever call last set it.
     */
    private static boolean authAPI;

    CommSerial() {
        setFileDescriptor(SEM_CONEXAO);
    }

    int abrir(int baudrate, int dataBits, char parity, int stopBits) {
        if (getFileDescriptor() != SEM_CONEXAO) {
            return CodigoErro.CONEXAO_ATIVA;
        }
        int ret;
        ArrayList<Integer> baudList = new ArrayList<Integer>(Arrays.asList(1200, 2400, 4800, 9600, 19200, 38400, 57600, 115200));
        ArrayList<Integer> dataList = new ArrayList<Integer>(Arrays.asList(5, 6, 7, 8));
        ArrayList<Character> paridadeList = new ArrayList<Character>(Arrays.asList('n', 'N', 'e', 'E', 'o', 'O'));
        ArrayList<Integer> stopList = new ArrayList<Integer>(Arrays.asList(1, 2));
        // Checks run in the order baud, data bits, parity, stop bits, and the first failure is
        // returned. For example, abrir(9600, 8, 'x', 1) returns BAL_PARITY_INVALIDO without
        // touching the port. Parity accepts n, e or o in either case.
        if (!baudList.contains(baudrate)) {
            return CodigoErro.BAL_BAUDRATE_INVALIDO;
        } else if (!dataList.contains(dataBits)) {
            return CodigoErro.BAL_LENGTH_INVALIDO;
        } else if (!paridadeList.contains(parity)) {
            return CodigoErro.BAL_PARITY_INVALIDO;
        } else if (!stopList.contains(stopBits)) {
            return CodigoErro.BAL_STOPBITS_INVALIDO;
        } else {
            setAuthAPI(true);
            ret = CommSerialAPI.comPortOpen(DEVICE, baudrate, dataBits, parity, stopBits);
            setAuthAPI(false);
            // A non-negative return is the descriptor: it is stored and 0 is returned. Any
            // negative value maps to ERRO_SERIAL_DESCONHECIDO.
            if (ret >= 0) {
                setFileDescriptor(ret);
                return 0;
            } else {
                return CodigoErro.ERRO_SERIAL_DESCONHECIDO;
            }
        }
    }

    int escrever(byte[] buffer, int length) {
        if (getFileDescriptor() == SEM_CONEXAO) {
            return CodigoErro.PORTA_FECHADA;
        }
        setAuthAPI(true);
        // The first length bytes become a String in the platform default charset, and
        // Arrays.copyOf pads with zeros if length is larger than the buffer. On success, length is
        // reported as the count written.
        boolean result = CommSerialAPI.comPortWrite(new String(Arrays.copyOf(buffer, length)), getFileDescriptor());
        setAuthAPI(false);
        return result ? length : CodigoErro.ERRO_ESCRITA;
    }

    int ler(byte[] buffer, int length, boolean continuous) {
        if (getFileDescriptor() == SEM_CONEXAO) {
            return CodigoErro.PORTA_FECHADA;
        } else if (continuous) {
            return -9999;  // TODO: Sem suporte para função continua
        }
        setAuthAPI(true);
        String res = CommSerialAPI.comPortRead(getFileDescriptor());
        setAuthAPI(false);
        int count = 0;
        // A null or empty reply returns 0 and leaves buffer untouched.
        if (res != null && res.length() != 0) {
            byte[] resBytes = res.getBytes();
            int resLength = resBytes.length;
            // Caps the copy at the smaller of length and the reply size. For example, a 10-byte
            // reply with length 4 and an 8-byte buffer copies 4 bytes, zeroes the rest and returns
            // 4.
            if (resLength > length) {
                resBytes = Arrays.copyOf(resBytes, length);
            } else {
                length = resLength;
            }
            Arrays.fill(buffer, (byte) 0);
            // Also stops at buffer.length, so when the buffer is smaller than length the copy is
            // cut short and the count returned is what fit.
            for (; count < length && count < buffer.length; count++) {
                buffer[count] = resBytes[count];
            }
        }
        return count;
    }

    int directIO(byte[] buffEnt, int cbEntrada, byte[] buffSai, int cbSaida, boolean continuous) {
        if (getFileDescriptor() == SEM_CONEXAO) {
            return CodigoErro.PORTA_FECHADA;
        }
        // The write always happens, even when cbEntrada is 0. The read runs only when cbSaida > 0,
        // and then its count replaces the write result, so a write error is not reported.
        int res = escrever(buffEnt, cbEntrada), len = cbSaida > 0 ? ler(buffSai, cbSaida, continuous) : 0;
        return (cbSaida > 0) ? len : res;
    }

    int fechar() {
        if (getFileDescriptor() == SEM_CONEXAO) {
            return CodigoErro.PORTA_FECHADA;
        }
        int ret;
        setAuthAPI(true);
        ret = CommSerialAPI.comPortClose(getFileDescriptor());
        setAuthAPI(false);
        // On a failed close the descriptor is kept, which lets Comm.fechar call again on the same
        // object.
        if (ret == 0) {
            setFileDescriptor(SEM_CONEXAO);
            return 0;
        } else {
            return -9999;
        }
    }

    int getContinuousReadTime() {
        return continuousReadTime;
    }

    void setContinuousReadTime(int continuousReadTime) {
        this.continuousReadTime = continuousReadTime;
    }

    private int getFileDescriptor() {
        return fileDescriptor;
    }

    private void setFileDescriptor(int fileDescriptor) {
        this.fileDescriptor = fileDescriptor;
    }

    public static boolean isAuthAPI() {
        return authAPI;
    }

    private static void setAuthAPI(boolean authAPI) {
        CommSerial.authAPI = authAPI;
    }
}

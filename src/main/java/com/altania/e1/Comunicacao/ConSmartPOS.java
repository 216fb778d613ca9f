package com.altania.e1.Comunicacao;

import android.content.Context;
import android.util.Log;

import com.altania.e1.Impressora.Utilidades.CodigoErro;
import com.cloudpos.DeviceException;
import com.cloudpos.POSTerminal;
import com.cloudpos.printer.PrinterDevice;

/**
 * Impressora integrada do SmartPOS (tipo de conexao 5), pelo SDK do dispositivo (com.cloudpos).
 */
public final class ConSmartPOS {

    private static final String TAG = "ConSmartPOS";

    /** Nome da impressora no SDK do dispositivo. */
    static final String IMPRESSORA = POSTerminal.DEVICE_NAME_PRINTER;

    private static PrinterDevice impressora;

    private ConSmartPOS() {
    }

    /**
     * Abre a impressora do SmartPOS; so o modelo SMARTPOS (dsImpressora) usa esta conexao.
     */
    static int abrir(Context contexto, String modelo) {
        // Exact, case-sensitive match. Calling equals on the literal makes a null modelo give
        // MODELO_INVALIDO rather than an exception.
        if (!"SMARTPOS".equals(modelo)) {
            Log.e(TAG, String.format("[%s] nao e a impressora do SmartPOS", modelo));
            return CodigoErro.MODELO_INVALIDO;
        }

        try {
            // impressora is set only after open succeeds, so getPrinterDevice keeps failing until
            // an open works.
            PrinterDevice dispositivo = (PrinterDevice) POSTerminal.getInstance(contexto).getDevice(IMPRESSORA);
            dispositivo.open();
            impressora = dispositivo;
            return 0;
        } catch (DeviceException e) {
            Log.e(TAG, "Erro ao abrir a impressora", e);
            return CodigoErro.ERRO_ABERTURA_PORTA;
        }
    }

    static int fechar() {
        try {
            // Closing when nothing is open returns 0. The finally block forgets the printer even
            // if close fails.
            if (impressora != null) {
                impressora.close();
            }
            return 0;
        } catch (DeviceException e) {
            Log.e(TAG, "Erro ao fechar a impressora", e);
            return CodigoErro.ERRO_FECHAMENTO_PORTA;
        } finally {
            impressora = null;
        }
    }

    /** Envia os bytes (texto e comandos ESC/POS) a impressora; retorna o numero de bytes enviados. */
    static int escrever(byte[] dados) {
        try {
            // When the printer is not open, getPrinterDevice throws and this returns -1, which is
            // not a CodigoErro value.
            getPrinterDevice(IMPRESSORA).sendESCCommand(dados);
            return dados.length;
        } catch (DeviceException e) {
            Log.e(TAG, "Erro ao escrever", e);
            return -1;
        }
    }

    /**
     * A impressora aberta do SmartPOS, para bitmaps, codigos de barras e status.
     *
     * @param dispositivo nome do dispositivo (Conexao.getNextPrintDevice())
     */
    public static PrinterDevice getPrinterDevice(String dispositivo) throws DeviceException {
        // Callers must pass exactly IMPRESSORA, which is what Conexao.getNextPrintDevice returns.
        if (impressora == null || !IMPRESSORA.equals(dispositivo)) {
            throw new DeviceException("Impressora do SmartPOS nao aberta: " + dispositivo);
        }
        return impressora;
    }
}

/*
 * Declares the SmartPOS printing calls for text, QR, PDF417, barcodes, raw bytes, stored images
 * and bitmaps, plus a status query. Alignment is passed as a String, which IDefinePosicao produces
 * from an int position.
 */
package com.altania.e1.Impressora.Impressoras;

import android.graphics.Bitmap;

public interface InterfaceSmartPOS {
    // Comando
    int IImpressaoTexto(String Texto);
    int IImpressaoQRCode(String dados, int tamanho, int nivelCorrecao, String alinhamento);
    int IImpressaoPDF417(int largura, int altura, int linhasMax, int colunasMax,
                         int decodificador, int colunas, String dados, String alinhamento);
    int IImpressaoCodigoBarras(int tipo, String dados, int largura, int altura,
                               int exibirCaracteres, String alinhamento);
    int IStatusImpressora(int param);
    /**
     * tamanho sets how many bytes of dados are sent.
     */
    int IDirectIO(byte[] dados, int tamanho);
    int IImprimeImagemMemoria(String nome, String alinhamento);
    int IImprimeBitmap(Bitmap bitmap, String alinhamento);

    // Específico
    String IDefinePosicao(int pos);
}

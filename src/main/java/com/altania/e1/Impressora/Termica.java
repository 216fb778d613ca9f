/*
 * Exposes the printer as static calls over one shared ImplementacaoTermica, so every caller in the
 * process sees the same connection state. setContext should run before AbreConexaoImpressora,
 * since the stored context is passed on as it stands and stays null until set.
 */
package com.altania.e1.Impressora;

import android.content.Context;
import android.graphics.Bitmap;

import com.altania.e1.Impressora.Impressoras.ImplementacaoTermica;

/**
 * Impressora termica: funcoes estaticas sobre uma ImplementacaoTermica; retornam codigos int.
 */
public class Termica {
    private static ImplementacaoTermica imp = new ImplementacaoTermica();
    private static Context contexto;

    /** Contexto usado ao abrir a conexao (a impressora do SmartPOS precisa dele). */
    public static int setContext(Context context) {
        // The context is kept for later opens only; a connection that is already open does not
        // receive it.
        contexto = context;
        return 0;
    }

    public static int AbreConexaoImpressora(int tipo, String modelo, String conexao, int parametro) {
        return imp.IAbreConexaoImpressora(contexto, tipo, modelo, conexao, parametro);
    }

    public static int FechaConexaoImpressora() {
        return imp.IFechaConexaoImpressora();
    }

    public static int ImpressaoTexto(String dados, int posicao, int estilo, int tamanho) {
        return imp.IImpressaoTexto(dados, posicao, estilo, tamanho);
    }

    public static int AvancaPapel(int linhas) {
        return imp.IAvancaPapel(linhas);
    }

    public static int StatusImpressora(int param) {
        return imp.IStatusImpressora(param);
    }

    public static int ImprimeBitmap(Bitmap bitmap) {
        return imp.IImprimeBitmap(bitmap);
    }

    public static int ImprimeXMLSAT(String dados, int param) {
        return imp.IImprimeXMLSAT(dados, param);
    }

    public static int ImprimeXMLCancelamentoSAT(String dados, String assQRCode, int param) {
        return imp.IImprimeXMLCancelamentoSAT(dados, assQRCode, param);
    }
}

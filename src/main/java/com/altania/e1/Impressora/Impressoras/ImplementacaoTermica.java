package com.altania.e1.Impressora.Impressoras;

import android.content.Context;
import android.graphics.Bitmap;

import com.altania.e1.Comunicacao.Conexao;

import java.io.UnsupportedEncodingException;

/**
 * Impressora termica: abre a conexao pelo tipo e modelo (dsImpressora) e envia os comandos.
 * Tipo 5 (SMARTPOS) imprime pela ImplementacaoSmartPOS; tipo 1 (USB) recebe ESC/POS pela Conexao.
 */
public class ImplementacaoTermica {
    private Conexao con = new Conexao();
    /** Impressora do SmartPOS, enquanto a conexao tipo 5 esta aberta */
    ImplementacaoSmartPOS smartPOS;
    /** Resultado do ultimo comando enviado ao servico */
    private int serviceResult;

    public ImplementacaoTermica() {
    }

    public int getServiceResult() {
        return serviceResult;
    }

    // Conexao
    public int IAbreConexaoImpressora(Context contexto, int tipo, String modelo, String conexao, int parametro) {
        int ret = con.Abrir(contexto, tipo, modelo, conexao, parametro);
        if ((ret == 0) && (tipo == 5))
            smartPOS = new ImplementacaoSmartPOS(con, this);
        return ret;
    }

    public int IFechaConexaoImpressora() {
        int ret = con.Fechar();
        if (Conexao.getTipo() == 0)
            smartPOS = null;
        return ret;
    }

    // Comando
    /**
     * @param posicao 0 esquerda, 1 centro, 2 direita
     * @param estilo  soma de 1 fonte B, 2 sublinhado, 4 invertido, 8 negrito
     * @param tamanho multiplicadores de altura (bits 0-2) e de largura (bits 4-6)
     */
    public int IImpressaoTexto(String dados, int posicao, int estilo, int tamanho) {
        if ((posicao < 0) || (posicao > 2))
            return -41;
        if ((estilo < 0) || (estilo > 15))
            return -42;
        if ((tamanho & ~0x77) != 0)
            return -43;

        int ret = con.Escrever(new byte[]{
                0x1B, 'a', (byte) posicao,
                0x1B, 'M', (byte) (estilo & 1),
                0x1B, '-', (byte) ((estilo >> 1) & 1),
                0x1D, 'B', (byte) ((estilo >> 2) & 1),
                0x1B, 'E', (byte) ((estilo >> 3) & 1),
                0x1D, '!', (byte) tamanho});
        if (ret < 0)
            return ret;
        ret = printText(dados);
        return (ret < 0) ? ret : 0;
    }

    /**
     * Imprime o texto como esta, no formato atual.
     *
     * @return o numero de bytes escritos, ou um codigo negativo
     */
    public int printText(String dados) {
        if (smartPOS != null)
            return smartPOS.IImpressaoTexto(dados);
        try {
            return con.Escrever(dados.getBytes("ISO-8859-15"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return -9999;
        }
    }

    public int IAvancaPapel(int linhas) {
        if ((linhas < 0) || (linhas > 255))
            return -111;
        int ret = con.Escrever(new byte[]{0x1B, 'd', (byte) linhas});
        return (ret < 0) ? ret : 0;
    }

    /**
     * @param tipo 3: papel (5 pronta, 7 sem papel)
     */
    public int IStatusImpressora(int tipo) {
        if (smartPOS != null)
            return smartPOS.IStatusImpressora(tipo);
        if (Conexao.getTipo() == 0)
            return -4;
        return -401;
    }

    /** Imprime o bitmap alinhado a esquerda. */
    public int IImprimeBitmap(Bitmap bitmap) {
        if (smartPOS != null)
            return smartPOS.IImprimeBitmap(bitmap, smartPOS.IDefinePosicao(0));
        if (Conexao.getTipo() == 0)
            return -4;
        return -401;
    }

    // Cupons (XML)
    public int IImprimeXMLSAT(String dados, int param) {
        return -401;
    }

    public int IImprimeXMLCancelamentoSAT(String dados, String assQRCode, int param) {
        return -401;
    }

    public int IImprimeXMLNFCe(String dados, int indexcsc, String csc, int param) {
        return -401;
    }

    // Funcoes que so o servico usa
    public int ICorte(int avanco, boolean parcial) {
        return -401;
    }

    public int IImpressaoQRCode(String dados, int tamanho, int nivelCorrecao) {
        return -401;
    }

    public int IImpressaoCodigoBarras(int tipo, String dados, int altura, int largura, int HRI) {
        return -401;
    }

    public int IAbreGavetaAltania() {
        return -401;
    }

    public int IAbreGaveta(int pino, int ti, int tf) {
        return -401;
    }

    public int IInicializaImpressora() {
        return -401;
    }

    public int IDefinePosicao(int posicao) {
        return -401;
    }

    public int ISinalSonoro(int qtd, int ti, int tf) {
        return -401;
    }

    public int IImprimeImagemMemoria(String chave, int escala) {
        return -401;
    }

    public int IModoPagina() {
        return -401;
    }

    public int IDirecaoImpressao(int direcao) {
        return -401;
    }

    public int IDefineAreaImpressao(int x, int y, int largura, int altura) {
        return -401;
    }

    public int IPosicaoImpressaoHorizontal(int x) {
        return -401;
    }

    public int IPosicaoImpressaoVertical(int y) {
        return -401;
    }

    public int IImprimeModoPagina() {
        return -401;
    }

    public int ILimpaBufferModoPagina() {
        return -401;
    }

    public int IImprimeMPeRetornaPadrao() {
        return -401;
    }

    public int IModoPadrao() {
        return -401;
    }

    public String IGetVersaoDLL() {
        return Integer.toString(-401);
    }

    public int IImprimeImagem(String arquivo) {
        return -401;
    }

    public int IImpressaoPDF417(int nColunas, int nLinhas, int larguraModulo, int alturaLinha,
                                int margemEsquerda, int nivelCorrecao, String dados) {
        return -401;
    }
}

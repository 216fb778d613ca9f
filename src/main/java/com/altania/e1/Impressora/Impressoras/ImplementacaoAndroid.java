package com.altania.e1.Impressora.Impressoras;

import android.graphics.Bitmap;
import android.os.Build;

import com.altania.e1.Comunicacao.Conexao;
import com.altania.e1.Impressora.Utilidades.CodigoErro;
import com.altania.e1.Impressora.XML.ImplementacaoOBJXMLNFCE;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;

/**
 * Base das impressoras integradas a dispositivos Android: dados do dispositivo, codigos
 * desenhados em bitmap e impressao dos cupons.
 */
public class ImplementacaoAndroid implements InterfaceAndroid {
    /** id do modelo em dsImpressora */
    protected int modelId;
    protected Conexao con;
    protected ImplementacaoTermica impTermica;
    /** Saida de texto do modelo */
    protected IIImpressaoTexto impTexto;

    /**
     * impTexto is not set here; it stays null until setImpTexto is called.
     */
    public ImplementacaoAndroid(int modelId, Conexao con, ImplementacaoTermica impTermica) {
        this.modelId = modelId;
        this.con = con;
        this.impTermica = impTermica;
    }

    public void setImpTexto(IIImpressaoTexto impTexto) {
        this.impTexto = impTexto;
    }

    // Diversos
    @Override
    public String GetClasseDispositivo() {
        return Build.MANUFACTURER;
    }

    @Override
    public String GetModeloDispositivo() {
        return Build.MODEL;
    }

    /**
     * @param Info 0 classe, 1 modelo, 2 numero de serie, 3 versao do firmware
     */
    @Override
    public String GetDeviceInfo(int Info) {
        // Any other value returns an empty string, never null.
        switch (Info) {
            case 0: return GetClasseDispositivo();
            case 1: return GetModeloDispositivo();
            case 2: return GetNumeroSerie();
            case 3: return GetVersaoFirmware();
            default: return "";
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public String GetNumeroSerie() {
        return Build.SERIAL;
    }

    @Override
    public String GetVersaoFirmware() {
        return Build.DISPLAY;
    }

    // Comando
    // Os cupons sao impressos pelo mesmo codigo da ImplementacaoTermica, nesta impressora
    /** @param dados texto do XML do CF-e de venda */
    @Override
    public int IImprimeXMLSAT(String dados, int tipoImpressao) {
        // Passing this lets the shared ImplementacaoTermica code print through this model.
        return impTermica.imprimeXMLSAT(dados, this);
    }

    /** @param dados texto do XML de cancelamento; assQRCode, a assinatura do QR Code da venda */
    @Override
    public int IImprimeXMLCancelamentoSAT(String dados, String assQRCode, int tipoImpressao) {
        return impTermica.imprimeXMLCancelamentoSAT(dados, assQRCode, this);
    }

    /**
     * @param tipoPapel           bits de configuracao do layout da NFC-e
     * @param qrcode              conteudo do QR Code (ConstroiInfQRCode)
     * @param larguraQRCode       pixels por modulo do QR Code
     */
    @Override
    public int EnviaDadosNFCeImpressao(ImplementacaoOBJXMLNFCE pOBJXMLNFCE, int tipoPapel, String qrcode, int larguraQRCode, int QRCodeEmPx) {
        // getTipo is called on the class, so it reads the shared connection type rather than this
        // con. Type 0 stops before anything is printed.
        if (Conexao.getTipo() == 0)
            return CodigoErro.PORTA_FECHADA;
        return impTermica.imprimeNFCe(pOBJXMLNFCE, tipoPapel, qrcode, larguraQRCode, this);
    }

    // Codigos em bitmap
    /**
     * @param tamanho       pixels por modulo
     * @param nivelCorrecao 1 L, 2 M, 3 Q, 4 H
     * @return o bitmap, ou null se os valores sao invalidos
     */
    public Bitmap GetQRCodeBitmap(String dados, int tamanho, int nivelCorrecao) {
        // The check keeps values()[nivelCorrecao - 1] in range: 1 maps to index 0 (L), and 4 maps
        // to index 3 (H).
        if ((tamanho < 1) || (nivelCorrecao < 1) || (nivelCorrecao > 4))
            return null;
        HashMap<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.values()[nivelCorrecao - 1]);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        try {
            // Width and height 0 make the writer return one pixel per module, with its default
            // quiet zone; desenha then scales. A version 1 code is 21 modules plus 4 on each side,
            // 29 in all, so tamanho 4 gives 116 by 116 pixels.
            return desenha(new QRCodeWriter().encode(dados, BarcodeFormat.QR_CODE, 0, 0, hints), tamanho, tamanho);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param largura       largura do bitmap em pixels (0: a do codigo)
     * @param altura        altura do bitmap em pixels (0: a do codigo)
     * @param linhasMax     numero maximo de linhas
     * @param colunasMax    numero maximo de colunas
     * @param decodificador nivel de correcao de erro (0 a 8)
     * @param colunas       numero minimo de colunas
     * @return o bitmap, ou null se os valores sao invalidos
     */
    public Bitmap GetPDF417Bitmap(int largura, int altura, int linhasMax, int colunasMax,
                                  int decodificador, int colunas, String dados) {
        // Nothing is range-checked here. Invalid values make the encoder throw, which is caught
        // below and returns null. The 3 is the fixed minimum number of rows.
        HashMap<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.PDF417_DIMENSIONS, new Dimensions(colunas, colunasMax, 3, linhasMax));
        hints.put(EncodeHintType.ERROR_CORRECTION, decodificador);
        // Zero removes the writer's default white margin.
        hints.put(EncodeHintType.MARGIN, 0);
        try {
            // The scale is 1 because the writer already sized the matrix from largura and altura.
            return desenha(new PDF417Writer().encode(dados, BarcodeFormat.PDF_417, largura, altura, hints), 1, 1);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param largura largura de cada modulo em pixels
     * @param altura  altura em pixels
     * @return o bitmap, ou null se os valores sao invalidos
     */
    public Bitmap GetCode128Bitmap(String dados, int largura, int altura) {
        if ((largura < 1) || (altura < 1))
            return null;
        try {
            // Width 0 and height 1 give a single row with one pixel per module. desenha repeats
            // that row altura times and widens each module to largura pixels.
            BitMatrix linha = new Code128Writer().encode(dados, BarcodeFormat.CODE_128, 0, 1);
            return desenha(linha, largura, altura);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Desenha a matriz, cada modulo com escalaX x escalaY pixels. */
    private static Bitmap desenha(BitMatrix matriz, int escalaX, int escalaY) {
        int largura = matriz.getWidth() * escalaX;
        int altura = matriz.getHeight() * escalaY;
        int[] pixels = new int[largura * altura];
        for (int y = 0; y < altura; y++) {
            for (int x = 0; x < largura; x++) {
                // Integer division maps each pixel back to its module: with escalaX 4, x from 0 to
                // 3 reads module 0. Set modules become opaque black and the rest opaque white.
                pixels[y * largura + x] = matriz.get(x / escalaX, y / escalaY) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return Bitmap.createBitmap(pixels, largura, altura, Bitmap.Config.ARGB_8888);
    }
}

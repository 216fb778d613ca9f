/*
 * Drives a thermal printer in one of three ways. When ServicoE1 reports an open service, each
 * public call is serialized by enviar and written to the service as a command. When a type 5
 * connection is open, text, status, bitmaps and receipts go to an ImplementacaoSmartPOS. Otherwise
 * raw ESC/POS bytes are written through the shared Conexao. Opening a connection stores the model
 * and, for type 5, creates smartPOS, and both later decide column widths and where output goes.
 * SAT and NFC-e receipts are parsed into XML objects, laid out as plain text sized to the paper's
 * column count, then printed by imprimeCupom with a QR Code and a paper feed.
 */
package com.altania.e1.Impressora.Impressoras;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.altania.e1.Comunicacao.Conexao;
import com.altania.e1.Impressora.Config.dsImpressora;
import com.altania.e1.Impressora.Utilidades.CodigoErro;
import com.altania.e1.Impressora.Utilidades.Utilidades;
import com.altania.e1.Impressora.XML.ImplementacaoOBJPRODUTOXMLNFCE;
import com.altania.e1.Impressora.XML.ImplementacaoOBJPRODUTOXMLSAT;
import com.altania.e1.Impressora.XML.ImplementacaoOBJXML;
import com.altania.e1.Impressora.XML.ImplementacaoOBJXMLCANCELAMENTO;
import com.altania.e1.Impressora.XML.ImplementacaoOBJXMLNFCE;
import com.altania.e1.Impressora.XML.ImplementacaoOBJXMLSAT;
import com.altania.e1.Servico.ServicoE1;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * Impressora termica: abre a conexao pelo tipo e modelo (dsImpressora) e envia os comandos.
 * Tipo 5 (SMARTPOS) imprime pela ImplementacaoSmartPOS; tipo 1 (USB) recebe ESC/POS pela Conexao.
 */
public class ImplementacaoTermica {
    /**
     * The one connection shared by every path: ESC/POS bytes, the SmartPOS wrapper and the service
     * commands in enviar all go through it.
     */
    private Conexao con = new Conexao();
    /** Impressora do SmartPOS, enquanto a conexao tipo 5 esta aberta */
    ImplementacaoSmartPOS smartPOS;
    /** Resultado do ultimo comando enviado ao servico */
    private int serviceResult;
    /** Modelo (dsImpressora) da impressora aberta */
    private String modelo = "";

    public ImplementacaoTermica() {
    }

    /**
     * Holds the service's reply to the last call routed through enviar, since the routed call's
     * own return value does not carry it; calls handled locally leave it unchanged.
     */
    public int getServiceResult() {
        return serviceResult;
    }

    // Conexao
    public int IAbreConexaoImpressora(Context contexto, int tipo, String modelo, String conexao, int parametro) {
        // The service check comes first in every public method, so while the service is open
        // nothing below runs and neither modelo nor smartPOS is updated.
        if (ServicoE1.isAberto())
            return enviar("AbreConexaoImpressora", Integer.toString(tipo), modelo, conexao, Integer.toString(parametro));
        int ret = con.Abrir(contexto, tipo, modelo, conexao, parametro);
        // modelo is kept only after a successful open; colunas reads it to pick the paper width
        // for USB receipts.
        if (ret == 0)
            this.modelo = modelo;
        // Type 5 gets a SmartPOS wrapper built on this same connection; from then on printText,
        // IStatusImpressora, IImprimeBitmap and the XML receipts route to it.
        if ((ret == 0) && (tipo == 5))
            smartPOS = new ImplementacaoSmartPOS(con, this);
        return ret;
    }

    public int IFechaConexaoImpressora() {
        if (ServicoE1.isAberto())
            return enviar("FechaConexaoImpressora");
        int ret = con.Fechar();
        // smartPOS is dropped only when the static connection type reads 0 after closing, the same
        // closed-port test used by IStatusImpressora and the XML printers.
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
        if (ServicoE1.isAberto())
            return enviar("ImpressaoTexto", dados, Integer.toString(posicao), Integer.toString(estilo), Integer.toString(tamanho));
        // All three parameters are validated before any byte is written, so a rejected call leaves
        // the printer's current format as it was.
        if ((posicao < 0) || (posicao > 2))
            return CodigoErro.POSICAO_INVALIDA;
        if ((estilo < 0) || (estilo > 15))
            return CodigoErro.STILO_INVALIDO;
        // Only bits 0-2 and 4-6 may be set: 0x11 (double height and width) passes, while 0x08
        // fails with TAMANHO_INVALIDO.
        if ((tamanho & ~0x77) != 0)
            return CodigoErro.TAMANHO_INVALIDO;

        // Each style bit becomes its own on/off command, so every call resets all four attributes;
        // estilo 9, for example, sends ESC M 1 (font B), ESC - 0, GS B 0 and ESC E 1 (bold), and
        // that format stays in effect for later text.
        int ret = con.Escrever(new byte[]{
                0x1B, 'a', (byte) posicao,
                0x1B, 'M', (byte) (estilo & 1),
                0x1B, '-', (byte) ((estilo >> 1) & 1),
                0x1D, 'B', (byte) ((estilo >> 2) & 1),
                0x1B, 'E', (byte) ((estilo >> 3) & 1),
                0x1D, '!', (byte) tamanho});
        if (ret < 0)
            return ret;
        // On success the byte count from printText is collapsed to 0, matching the 0-or-negative
        // convention of the other commands.
        ret = printText(dados);
        return (ret < 0) ? ret : 0;
    }

    /**
     * Imprime o texto como esta, no formato atual.
     *
     * @return o numero de bytes escritos, ou um codigo negativo
     */
    public int printText(String dados) {
        // With SmartPOS open the text skips the byte encoding entirely and the result is whatever
        // the SmartPOS printer reports.
        if (smartPOS != null)
            return smartPOS.IImpressaoTexto(dados);
        try {
            // ISO-8859-15 maps each character to one byte, so the count written equals the
            // character count; characters outside that set are replaced by the encoder's
            // substitution byte.
            return con.Escrever(dados.getBytes("ISO-8859-15"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }
    }

    public int IAvancaPapel(int linhas) {
        if (ServicoE1.isAberto())
            return enviar("AvancaPapel", Integer.toString(linhas));
        // ESC d takes its line count in a single byte, hence the 0-255 range.
        if ((linhas < 0) || (linhas > 255))
            return CodigoErro.QUANTIDADE_FORA_INTERVALO;
        int ret = con.Escrever(new byte[]{0x1B, 'd', (byte) linhas});
        return (ret < 0) ? ret : 0;
    }

    /**
     * @param tipo 3: papel (5 pronta, 7 sem papel)
     */
    public int IStatusImpressora(int tipo) {
        if (ServicoE1.isAberto())
            return enviar("StatusImpressora", Integer.toString(tipo));
        // Status can be queried only through the SmartPOS printer; over USB an open port gives
        // ERRO_FUNCAO_NAO_SUPORTADA and a closed one PORTA_FECHADA.
        if (smartPOS != null)
            return smartPOS.IStatusImpressora(tipo);
        if (Conexao.getTipo() == 0)
            return CodigoErro.PORTA_FECHADA;
        return CodigoErro.ERRO_FUNCAO_NAO_SUPORTADA;
    }

    /** Imprime o bitmap alinhado a esquerda; fora do SmartPOS, como imagem raster (GS v 0). */
    public int IImprimeBitmap(Bitmap bitmap) {
        if (ServicoE1.isAberto())
            return CodigoErro.ERRO_FUNCAO_NAO_DISPONIVEL_VIA_SERVICO;
        if (smartPOS != null)
            return smartPOS.IImprimeBitmap(bitmap, smartPOS.IDefinePosicao(0));

        // Each raster row packs 8 pixels per byte, rounding up: a 100-pixel-wide bitmap gives
        // largura 13 bytes per row with the last 4 bits unused.
        int largura = (bitmap.getWidth() + 7) / 8, altura = bitmap.getHeight();
        byte[] dados = new byte[8 + largura * altura];
        // GS v 0 header: mode 0, then width in bytes and height in dots, each sent low byte first;
        // a height of 300 becomes 44 and 1.
        System.arraycopy(new byte[]{0x1D, 'v', '0', 0, (byte) largura, (byte) (largura >> 8),
                (byte) altura, (byte) (altura >> 8)}, 0, dados, 0, 8);
        for (int y = 0; y < altura; y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // A pixel prints when its alpha exceeds 127 and its RGB sum is below 384, a mean
                // channel under 128; pixel x = 9 of row y sets bit 0x40 of byte 8 + y * largura +
                // 1, the highest bit being the leftmost dot.
                int cor = bitmap.getPixel(x, y);
                // ponto impresso: opaco e escuro
                if ((Color.alpha(cor) > 127) && (Color.red(cor) + Color.green(cor) + Color.blue(cor) < 384))
                    dados[8 + y * largura + x / 8] |= (byte) (0x80 >> (x % 8));
            }
        }
        // The whole image, header included, goes out in a single write.
        int ret = con.Escrever(dados);
        return (ret < 0) ? ret : 0;
    }

    // Cupons (XML)
    /**
     * Imprime o extrato do CF-e de venda devolvido pelo SAT.
     *
     * @param dados texto do XML (nao o caminho do arquivo)
     * @return 0, -4 sem conexao, -9999 XML ilegivel, ou o erro da impressora
     */
    public int IImprimeXMLSAT(String dados, int param) {
        if (ServicoE1.isAberto())
            return enviar("ImprimeXMLSAT", dados, Integer.toString(param));
        // The local path passes smartPOS, which is null over USB, so imprimeXMLSAT then prints
        // text with printText and the QR Code as raw ESC/POS.
        return imprimeXMLSAT(dados, smartPOS);
    }

    /** @param impressora a impressora Android aberta, ou null para a USB */
    int imprimeXMLSAT(String dados, ImplementacaoAndroid impressora) {
        // A closed port returns PORTA_FECHADA before the XML is parsed.
        if (Conexao.getTipo() == 0)
            return CodigoErro.PORTA_FECHADA;
        ImplementacaoOBJXMLSAT sat;
        try {
            // The XML text is handed over as UTF-8 bytes; any exception from the constructor
            // becomes ERRO_DESCONHECIDO.
            sat = new ImplementacaoOBJXMLSAT(dados.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }
        sat.ConstruirObj();
        // SAT extracts use the font A column count, while NFC-e uses font B.
        int col = colunas(true, impressora);
        StringBuilder cupom = new StringBuilder(cabecalhoSAT(sat.GetNomeFantasia(), sat.GetRazaoSocial(), sat.GetEndereco(),
                sat.GetCNPJ(), sat.GetIE(), sat.GetIM(), sat.GetNumDoc(), col));
        // Optional blocks (consumer, discount, surcharge, change, tax estimate, extra field) are
        // printed only when their XML value is non-empty.
        if (!sat.GetDocDest().isEmpty())
            cupom.append("CPF/CNPJ do Consumidor: ").append(sat.GetDocDest()).append('\n');
        if (!sat.GetNomeDest().isEmpty())
            cupom.append("Razao Social/Nome: ").append(sat.GetNomeDest()).append('\n');
        cupom.append("#|COD|DESC|QTD|UN|VL UN R$|(VL TR R$)*|VL ITEM R$\n");
        for (ImplementacaoOBJPRODUTOXMLSAT produto : sat.GetProdutos())
            cupom.append(sat.PreencheLinhaProduto(produto, col, col - 10)).append('\n');
        // Each money line is right-aligned to the paper width by valorCupom.
        cupom.append(valorCupom(sat, "Total bruto de itens", sat.GetVProd(), col));
        if (!sat.GetVDescSubtot().isEmpty())
            cupom.append(valorCupom(sat, "Desconto sobre subtotal", "-" + sat.GetVDescSubtot(), col));
        if (!sat.GetVAcresSubtot().isEmpty())
            cupom.append(valorCupom(sat, "Acrescimo sobre subtotal", "+" + sat.GetVAcresSubtot(), col));
        cupom.append(valorCupom(sat, "TOTAL R$", sat.GetValorCfe(), col));
        for (ImplementacaoOBJXML.infoPag pagamento : sat.GetPagamentos())
            cupom.append(valorCupom(sat, pagamento.meioPgto, Utilidades.numFmt(pagamento.valorPago), col));
        if (!sat.GetVTroco().isEmpty())
            cupom.append(valorCupom(sat, "Troco R$", sat.GetVTroco(), col));
        cupom.append("OBSERVACOES DO CONTRIBUINTE\n").append(sat.GetInfCpl()).append('\n');
        if (!sat.GetVCFeLei12741().isEmpty())
            cupom.append(valorCupom(sat, "*Valor aproximado dos tributos deste cupom R$", sat.GetVCFeLei12741(), col));
        if (!sat.GetXCampo().isEmpty())
            cupom.append(sat.GetXCampo()).append(": ").append(sat.GetXTexto()).append('\n');
        // QR Code do extrato: chave|data e hora|valor total|documento do consumidor|assinatura
        return imprimeCupom(cupom.append(rodapeSAT(sat.GetNumSerieSAT(), sat.FormatarDataSAT(sat.GetDtHrEmissao()), sat.GetCodigoBarras(), col)).toString(),
                sat.GetCodigoBarras() + "|" + sat.GetDtHrEmissao() + "|" + sat.GetValorCfe() + "|" + sat.GetDocDestRaw() + "|" + sat.GetCodQRCode(), 4, impressora);
    }

    /**
     * Imprime o extrato do CF-e de cancelamento: os dados do cupom cancelado, com o QR Code da
     * venda (assQRCode vem do XML da venda), e os do cancelamento.
     *
     * @param dados texto do XML de cancelamento
     */
    public int IImprimeXMLCancelamentoSAT(String dados, String assQRCode, int param) {
        if (ServicoE1.isAberto())
            return enviar("ImprimeXMLCancelamentoSAT", dados, assQRCode, Integer.toString(param));
        // Same routing as IImprimeXMLSAT; assQRCode is passed through as given.
        return imprimeXMLCancelamentoSAT(dados, assQRCode, smartPOS);
    }

    int imprimeXMLCancelamentoSAT(String dados, String assQRCode, ImplementacaoAndroid impressora) {
        if (Conexao.getTipo() == 0)
            return CodigoErro.PORTA_FECHADA;
        ImplementacaoOBJXMLCANCELAMENTO canc;
        try {
            canc = new ImplementacaoOBJXMLCANCELAMENTO(dados.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }
        canc.ConstroiObj();
        int col = colunas(true, impressora);
        // The header carries the cancelled receipt's number and the font A width, then marks the
        // slip as a cancellation.
        String cupom = cabecalhoSAT(canc.GetNomeFantasia(), canc.GetRazaoSocial(), canc.GetEndereco(), canc.GetCNPJ(),
                canc.GetIE(), canc.GetIM(), canc.GetNCfe(), col) + "CANCELAMENTO\nDADOS DO CUPOM FISCAL ELETRONICO CANCELADO\n";
        if (!canc.GetCPF_CNPJ().isEmpty())
            cupom += "CPF/CNPJ do Consumidor: " + canc.GetCPF_CNPJ() + "\n";
        cupom += valorCupom(canc, "TOTAL R$", canc.GetVCfe(), col)
                + rodapeSAT(canc.GetNumSerieSAT(), canc.FormatarDataSAT(canc.GetDtHrCupomACancelar()), canc.GetChaveAcessoACancelar(), col);
        // The first QR Code describes the cancelled sale: its key, date, total and consumer
        // document, closed by the caller's assQRCode signature.
        int ret = imprimeCupom(cupom, canc.GetChaveAcessoACancelar() + "|" + canc.GetDtHrCupomACancelar() + "|" + canc.GetVCfe() + "|"
                + canc.GetCPF_CNPJ() + "|" + assQRCode, 4, impressora);
        // Printing stops if the first block fails, so the cancellation block is never printed
        // without it.
        if (ret != 0)
            return ret;
        // The second block uses the cancellation's own key, emission time and signature from the
        // XML, with the same total and consumer document.
        cupom = "DADOS DO CUPOM FISCAL ELETRONICO DE CANCELAMENTO\n"
                + rodapeSAT(canc.GetNumSerieSAT(), canc.FormatarDataSAT(canc.GetDtHrEmissao()), canc.GetChaveAcesso(), col);
        return imprimeCupom(cupom, canc.GetChaveAcesso() + "|" + canc.GetDtHrEmissao() + "|" + canc.GetVCfe() + "|"
                + canc.GetCPF_CNPJ() + "|" + canc.GetAssQRCode(), 4, impressora);
    }

    public int IImprimeXMLNFCe(String dados, int indexcsc, String csc, int param) {
        if (ServicoE1.isAberto())
            return enviar("ImprimeXMLNFCe", dados, Integer.toString(indexcsc), csc, Integer.toString(param));
        // Without the service this entry is unsupported; imprimeNFCe instead takes an
        // already-built object and a ready QR Code.
        return CodigoErro.ERRO_FUNCAO_NAO_SUPORTADA;
    }

    /** DANFE NFC-e do objeto ja construido, com o QR Code dado (ImplementacaoAndroid.EnviaDadosNFCeImpressao). */
    int imprimeNFCe(ImplementacaoOBJXMLNFCE nfce, int param, String qrcode, int tamanhoQRCode, ImplementacaoAndroid impressora) {
        // NFC-e layout uses the font B column count.
        int col = colunas(false, impressora);
        StringBuilder cupom = new StringBuilder(new String(nfce.PreencheCabecalho(param, false)));
        cupom.append("Documento Auxiliar da Nota Fiscal de Consumidor Eletronica\n");
        cupom.append(nfce.PreencheLegendaProduto(param, col)).append('\n');
        for (ImplementacaoOBJPRODUTOXMLNFCE produto : nfce.GetProdutos())
            cupom.append(nfce.PreencheLinhaProduto(produto, param, col)).append('\n');
        // The item count is the size of the product list and passes through valorCupom like the
        // money lines.
        cupom.append(valorCupom(nfce, "Qtde. total de itens", Integer.toString(nfce.GetProdutos().size()), col));
        cupom.append(valorCupom(nfce, "Valor a Pagar R$", nfce.GetVNF(), col));
        for (ImplementacaoOBJXML.infoPag pagamento : nfce.GetInfoPag())
            cupom.append(valorCupom(nfce, pagamento.meioPgto, Utilidades.numFmt(pagamento.valorPago), col));
        if (!nfce.GetVTroco().isEmpty())
            cupom.append(valorCupom(nfce, "Troco R$", nfce.GetVTroco(), col));
        cupom.append("Consulte pela Chave de Acesso em\n").append(nfce.GetChaveConsulta()).append('\n');
        // The three identifiers are printed side by side; when all three are empty the line reads
        // CONSUMIDOR NAO IDENTIFICADO.
        String consumidor = nfce.GetCNPJConsumidor() + nfce.GetCPFConsumidor() + nfce.GetIDEstrConsumidor();
        cupom.append(consumidor.isEmpty() ? "CONSUMIDOR NAO IDENTIFICADO" : "CONSUMIDOR " + consumidor + " " + nfce.GetNomeDest()).append('\n');
        cupom.append("NFC-e n ").append(nfce.GetNNF()).append(" Serie ").append(nfce.GetSerie()).append(' ')
                .append(nfce.FormatarData(nfce.GetDHEmi())).append("\nProtocolo de autorizacao: ").append(nfce.GetNProtocolo())
                .append("\nData de autorizacao ").append(nfce.FormatarData(nfce.GetDHRecpto())).append('\n');
        cupom.append(nfce.GetInfCpl()).append('\n');
        // The QR Code content and size come from the caller, not from the XML.
        return imprimeCupom(cupom.toString(), qrcode, tamanhoQRCode, impressora);
    }

    /** Colunas do papel (fonte A ou B): as do modelo Android; na USB, as do modelo aberto (o primeiro da tabela se ele nao consta). */
    private int colunas(boolean fonteA, ImplementacaoAndroid impressora) {
        // An Android printer is looked up by its modelId; otherwise the model name stored at open
        // is resolved by Utilidades.getPrinterInfo.
        dsImpressora.infoHW hw = (impressora != null) ? new dsImpressora().getIDHardwareImpressora(impressora.modelId)
                : Utilidades.getPrinterInfo(modelo);
        // An unknown model falls back to hardware entry 0, so a receipt is still laid out.
        if (hw == null)
            hw = new dsImpressora().getIDHardwareImpressora(0);
        return fonteA ? hw.numColunaA : hw.numColunaB;
    }

    private static String valorCupom(ImplementacaoOBJXML xml, String rotulo, String valor, int col) {
        // The value is formatted first so its printed length sets the label width: with col 48 and
        // a formatted value 5 characters long, the label is padded to 42 characters, and a space
        // plus the value bring the line to 48.
        String v = xml.FormatarMoeda(valor);
        return Utilidades.leftJustified(rotulo, col - v.length() - 1, ' ', false) + " " + v + "\n";
    }

    private static String cabecalhoSAT(String nomeFantasia, String razaoSocial, String endereco, String cnpj,
                                       String ie, String im, String numDoc, int col) {
        // A dash rule across the full paper width frames the title block above and below.
        String linha = Utilidades.leftJustified("", col, '-', false) + "\n";
        return nomeFantasia + "\n" + razaoSocial + "\n" + endereco + "\nCNPJ " + cnpj + " IE " + ie + " IM " + im + "\n"
                + linha + "Extrato No. " + numDoc + "\nCUPOM FISCAL ELETRONICO - SAT\n" + linha;
    }

    /** Numero do SAT, data e hora e a chave em grupos de 4 digitos. */
    private static String rodapeSAT(String numSerieSAT, char[] dataHora, String chave, int col) {
        // The regex inserts a space after every 4 characters except at the end: "12345678" becomes
        // "1234 5678" and "123456" becomes "1234 56".
        return Utilidades.leftJustified("", col, '-', false) + "\nSAT No. " + numSerieSAT + "\n" + new String(dataHora)
                + "\n" + chave.replaceAll("(.{4})(?!$)", "$1 ") + "\n";
    }

    /** Imprime o texto e o QR Code centralizado, e avanca o papel. */
    private int imprimeCupom(String texto, String qrcode, int tamanhoQRCode, ImplementacaoAndroid impressora) {
        // Text goes to the Android printer's text object when it has one; otherwise to printText,
        // which itself prefers smartPOS over USB.
        int ret = (impressora != null && impressora.impTexto != null) ? impressora.impTexto.IImpressaoTexto(texto) : printText(texto);
        if (ret < 0)
            return ret;
        // Only SmartPOS-type printers draw the QR Code themselves, centred with correction level
        // 2; any other printer, including null for USB, gets ESC/POS bytes through con.
        if (impressora instanceof InterfaceSmartPOS) {
            InterfaceSmartPOS smart = (InterfaceSmartPOS) impressora;
            ret = smart.IImpressaoQRCode(qrcode, tamanhoQRCode, 2, smart.IDefinePosicao(1));
        } else {
            // ESC/POS: modelo 2, modulo, correcao M, dados, imprime
            byte[] dadosQR = qrcode.getBytes();
            // The store command's length counts the three bytes cn, fn and m plus the data: 100
            // data bytes give n = 103, sent as 103 and 0.
            int n = dadosQR.length + 3;
            con.Escrever(new byte[]{0x1B, 'a', 1, 0x1D, '(', 'k', 4, 0, '1', 'A', '2', 0, 0x1D, '(', 'k', 3, 0, '1', 'C',
                    (byte) tamanhoQRCode, 0x1D, '(', 'k', 3, 0, '1', 'E', '1', 0x1D, '(', 'k', (byte) (n % 256), (byte) (n / 256), '1', 'P', '0'});
            // The data go in their own write between the store header and the print command; ret
            // takes the result of the last write only.
            con.Escrever(dadosQR);
            // After printing the stored symbol, ESC a 0 restores the left alignment set away from
            // by ESC a 1.
            ret = con.Escrever(new byte[]{0x1D, '(', 'k', 3, 0, '1', 'Q', '0', 0x1B, 'a', 0});
        }
        if (ret < 0)
            return ret;
        // Four lines are fed after the QR Code, and the receipt's result is this feed's result, 0
        // on success.
        return IAvancaPapel(4);
    }

    // Funcoes que so o servico usa
    public int ICorte(int avanco, boolean parcial) {
        if (ServicoE1.isAberto())
            return enviar("Corte", Integer.toString(avanco));
        return CodigoErro.ERRO_FUNCAO_NAO_SUPORTADA;
    }

    public int IImpressaoQRCode(String dados, int tamanho, int nivelCorrecao) {
        if (ServicoE1.isAberto())
            return enviar("ImpressaoQRCode", dados, Integer.toString(tamanho), Integer.toString(nivelCorrecao));
        return CodigoErro.ERRO_FUNCAO_NAO_SUPORTADA;
    }

    public int IImpressaoCodigoBarras(int tipo, String dados, int altura, int largura, int HRI) {
        if (ServicoE1.isAberto())
            return enviar("ImpressaoCodigoBarras", Integer.toString(tipo), dados, Integer.toString(altura), Integer.toString(largura), Integer.toString(HRI));
        return CodigoErro.ERRO_FUNCAO_NAO_SUPORTADA;
    }

    public int IAbreGavetaAltania() {
        if (ServicoE1.isAberto())
            return enviar("AbreGavetaAltania");
        return CodigoErro.ERRO_FUNCAO_NAO_SUPORTADA;
    }

    public int IAbreGaveta(int pino, int ti, int tf) {
        if (ServicoE1.isAberto())
            return enviar("AbreGaveta", Integer.toString(pino), Integer.toString(ti), Integer.toString(tf));
        return CodigoErro.ERRO_FUNCAO_NAO_SUPORTADA;
    }

    public int IInicializaImpressora() {
        if (ServicoE1.isAberto())
            return enviar("InicializaImpressora");
        return CodigoErro.ERRO_FUNCAO_NAO_SUPORTADA;
    }

    public int IDefinePosicao(int posicao) {
        if (ServicoE1.isAberto())
            return enviar("DefinePosicao", Integer.toString(posicao));
        return CodigoErro.ERRO_FUNCAO_NAO_SUPORTADA;
    }

    public int ISinalSonoro(int qtd, int ti, int tf) {
        if (ServicoE1.isAberto())
            return enviar("SinalSonoro", Integer.toString(qtd), Integer.toString(ti), Integer.toString(tf));
        return CodigoErro.ERRO_FUNCAO_NAO_SUPORTADA;
    }

    public int IImprimeImagemMemoria(String chave, int escala) {
        if (ServicoE1.isAberto())
            return enviar("ImprimeImagemMemoria", chave, Integer.toString(escala));
        return CodigoErro.ERRO_FUNCAO_NAO_SUPORTADA;
    }

    public int IModoPagina() {
        if (ServicoE1.isAberto())
            return enviar("ModoPagina");
        return CodigoErro.ERRO_FUNCAO_NAO_SUPORTADA;
    }

    public int IDirecaoImpressao(int direcao) {
        if (ServicoE1.isAberto())
            return enviar("DirecaoImpressao", Integer.toString(direcao));
        return CodigoErro.ERRO_FUNCAO_NAO_SUPORTADA;
    }

    public int IDefineAreaImpressao(int x, int y, int largura, int altura) {
        if (ServicoE1.isAberto())
            return enviar("DefineAreaImpressao", Integer.toString(x), Integer.toString(y), Integer.toString(largura), Integer.toString(altura));
        return CodigoErro.ERRO_FUNCAO_NAO_SUPORTADA;
    }

    public int IPosicaoImpressaoHorizontal(int x) {
        if (ServicoE1.isAberto())
            return enviar("PosicaoImpressaoHorizontal", Integer.toString(x));
        return CodigoErro.ERRO_FUNCAO_NAO_SUPORTADA;
    }

    public int IPosicaoImpressaoVertical(int y) {
        if (ServicoE1.isAberto())
            return enviar("PosicaoImpressaoVertical", Integer.toString(y));
        return CodigoErro.ERRO_FUNCAO_NAO_SUPORTADA;
    }

    public int IImprimeModoPagina() {
        if (ServicoE1.isAberto())
            return enviar("ImprimeModoPagina");
        return CodigoErro.ERRO_FUNCAO_NAO_SUPORTADA;
    }

    public int ILimpaBufferModoPagina() {
        if (ServicoE1.isAberto())
            return enviar("LimpaBufferModoPagina");
        return CodigoErro.ERRO_FUNCAO_NAO_SUPORTADA;
    }

    public int IImprimeMPeRetornaPadrao() {
        if (ServicoE1.isAberto())
            return enviar("ImprimeMPeRetornaPadrao");
        return CodigoErro.ERRO_FUNCAO_NAO_SUPORTADA;
    }

    public int IModoPadrao() {
        if (ServicoE1.isAberto())
            return enviar("ModoPadrao");
        return CodigoErro.ERRO_FUNCAO_NAO_SUPORTADA;
    }

    public String IGetVersaoDLL() {
        // The method returns enviar's code as a string, not a version text; the service's reply is
        // left in serviceResult.
        if (ServicoE1.isAberto())
            return Integer.toString(enviar("GetVersaoDLL"));
        return Integer.toString(CodigoErro.ERRO_FUNCAO_NAO_SUPORTADA);
    }

    public int IImprimeImagem(String arquivo) {
        if (ServicoE1.isAberto())
            return enviar("ImprimeImagem", arquivo);
        return CodigoErro.ERRO_FUNCAO_NAO_SUPORTADA;
    }

    public int IImpressaoPDF417(int nColunas, int nLinhas, int larguraModulo, int alturaLinha,
                                int margemEsquerda, int nivelCorrecao, String dados) {
        if (ServicoE1.isAberto())
            return enviar("ImpressaoPDF417", Integer.toString(nColunas), Integer.toString(nLinhas), Integer.toString(larguraModulo), Integer.toString(alturaLinha), Integer.toString(margemEsquerda), Integer.toString(nivelCorrecao), dados);
        return CodigoErro.ERRO_FUNCAO_NAO_SUPORTADA;
    }

    /**
     * Sends function funcao of the Impressor module to the service with its values as text. As in
     * ImplementacaoSAT.process, a positive write result means the reply is read and its result
     * stored for getServiceResult(); otherwise the write's code is stored. Returns -406.
     */
    private int enviar(String funcao, String... valores) {
        // The wire format follows ServicoE1.GetTipoComando, either JSON or a delimited line, both
        // tagged with the printer module.
        String comando = (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                ? ServicoE1.getJSON(ServicoE1.MODULO_IMPRESSOR, funcao, valores)
                : ServicoE1.getDelimitado(ServicoE1.MODULO_IMPRESSOR, funcao, valores);
        // The command is written as ISO-8859-1 bytes over the same connection used for printing.
        int ret = con.Escrever(comando.getBytes(StandardCharsets.ISO_8859_1));
        serviceResult = (ret > 0) ? con.Ler(null) : ret;
        return -406;
    }
}

package com.altania.e1.Impressora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.altania.e1.Comunicacao.ConSmartPOS;
import com.altania.e1.Comunicacao.Conexao;
import com.altania.e1.Impressora.Impressoras.ImplementacaoBematech;
import com.altania.e1.Impressora.Impressoras.ImplementacaoSmartPOS;
import com.altania.e1.Impressora.Impressoras.ImplementacaoTermica;
import com.altania.e1.Impressora.XML.ImplementacaoOBJXMLNFCE;
import com.cloudpos.printer.PrinterDevice;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class CupomXMLTest {
    private static final String CHAVE = "35200111111111000191590000123450001234567893";
    /** CF-e de venda como o SAT devolve (resumido) */
    private static final String CFE = "<CFe><infCFe Id=\"CFe" + CHAVE + "\"><ide><cUF>35</cUF>"
            + "<nserieSAT>000123450</nserieSAT><nCFe>000123</nCFe><dEmi>20200115</dEmi><hEmi>103015</hEmi>"
            + "<CNPJ>22222222000191</CNPJ><signAC>SGR-SAT</signAC><assinaturaQRCODE>QRSIG==</assinaturaQRCODE></ide>"
            + "<emit><CNPJ>11111111000191</CNPJ><xNome>LOJA TESTE LTDA</xNome></emit><dest><CPF>12345678909</CPF></dest>"
            + "<det nItem=\"1\"><prod><cProd>789</cProd><xProd>ARROZ 5KG</xProd><uCom>UN</uCom><qCom>2.0000</qCom>"
            + "<vUnCom>10.00</vUnCom><vProd>20.00</vProd><vDesc>1.00</vDesc></prod></det>"
            + "<det nItem=\"2\"><prod><cProd>123</cProd><xProd>FEIJAO</xProd><uCom>KG</uCom><qCom>1.0000</qCom>"
            + "<vUnCom>8.50</vUnCom><vProd>8.50</vProd></prod></det>"
            + "<total><ICMSTot><vProd>28.50</vProd></ICMSTot><vCFe>27.50</vCFe></total>"
            + "<pgto><MP><cMP>01</cMP><vMP>30.00</vMP></MP><vTroco>2.50</vTroco></pgto></infCFe></CFe>";
    private static final String NFCE = "<nfeProc><NFe><infNFe Id=\"NFe35200111111111000191650010000000011000000014\">"
            + "<ide><cUF>35</cUF><serie>1</serie><nNF>1</nNF><dhEmi>2020-01-15T10:30:15-03:00</dhEmi><tpEmis>1</tpEmis>"
            + "<tpAmb>1</tpAmb></ide><emit><CNPJ>11111111000191</CNPJ><xNome>LOJA TESTE LTDA</xNome></emit>"
            + "<det nItem=\"1\"><prod><cProd>789</cProd><cEAN>SEM GTIN</cEAN><xProd>ARROZ 5KG</xProd><uCom>UN</uCom>"
            + "<qCom>2.0000</qCom><vUnCom>10.00</vUnCom><vProd>20.00</vProd></prod></det>"
            + "<total><ICMSTot><vNF>20.00</vNF></ICMSTot></total></infNFe></NFe></nfeProc>";

    private PrinterDevice impressora;

    @Before
    public void abre() throws Exception {
        Termica.setContext(RuntimeEnvironment.getApplication());
        assertEquals(0, Termica.AbreConexaoImpressora(5, "SMARTPOS", "", 0));
        impressora = ConSmartPOS.getPrinterDevice(Conexao.getNextPrintDevice());
        impressora.clear();
    }

    @After
    public void fecha() {
        Termica.FechaConexaoImpressora();
        Conexao.cleanConnection();
    }

    private String texto() {
        return new String(impressora.getCommands(), StandardCharsets.ISO_8859_1);
    }

    private String qrCode(int i) throws Exception {
        Bitmap bmp = impressora.getBitmaps().get(i);
        int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), pixels)))).getText();
    }

    @Test
    public void extratoSATNoSmartPOS() throws Exception {
        assertEquals(0, Termica.ImprimeXMLSAT(CFE, 0));
        String cupom = texto();
        assertTrue(cupom.contains("001 789 ARROZ 5KG 2,0000 UN X 10,00"));
        assertTrue(cupom.contains("desconto sobre item"));
        assertTrue(cupom.contains("002 123 FEIJAO"));
        assertTrue(cupom.contains("TOTAL R$"));
        assertTrue(cupom.contains("27,50\n"));
        assertTrue(cupom.contains("Dinheiro"));
        assertTrue(cupom.contains("CPF/CNPJ do Consumidor: 123.456.789-09"));
        assertTrue(cupom.contains("15/01/2020 10:30:15"));
        assertTrue(cupom.contains("3520 0111 1111 1100 0191 5900 0012 3450 0012 3456 7893\n"));
        assertEquals(1, impressora.getBitmaps().size());
        assertEquals(CHAVE + "|20200115103015|27.50|12345678909|QRSIG==", qrCode(0));
    }

    @Test
    public void extratoDeCancelamento() throws Exception {
        // os caminhos do objeto de cancelamento estao em branco: os campos saem vazios
        assertEquals(0, Termica.ImprimeXMLCancelamentoSAT("<CFeCanc><infCFe/></CFeCanc>", "QRSIG==", 0));
        assertTrue(texto().contains("DADOS DO CUPOM FISCAL ELETRONICO CANCELADO"));
        assertTrue(texto().contains("DADOS DO CUPOM FISCAL ELETRONICO DE CANCELAMENTO"));
        assertEquals(2, impressora.getBitmaps().size());
        assertEquals("||||QRSIG==", qrCode(0));
    }

    @Test
    public void nfceComTpAmbNoQRCode() throws Exception {
        ImplementacaoOBJXMLNFCE nfce = new ImplementacaoOBJXMLNFCE(NFCE.getBytes());
        nfce.ConstroiOBJ();
        String qr = nfce.ConstroiInfQRCode(1, "CSC");
        // tpAmb 1 (producao) no QR Code e o endereco de producao
        assertTrue(qr, qr.startsWith("https://www.nfce.fazenda.sp.gov.br/qrcode35200111111111000191650010000000011000000014|2|1|1|"));

        ImplementacaoSmartPOS smartPOS = new ImplementacaoSmartPOS(new Conexao(), new ImplementacaoTermica());
        assertEquals(0, smartPOS.EnviaDadosNFCeImpressao(nfce, 0, qr, 4, 0));
        assertTrue(texto().contains("ARROZ 5KG"));
        assertTrue(texto().contains("www.nfce.fazenda.sp.gov.br/consulta"));
        assertEquals(qr, qrCode(0));
    }

    @Test
    public void qrCodeBemaDe254Caracteres() {
        String dados = new String(new char[254]).replace('\0', 'A');
        assertEquals(0, new ImplementacaoBematech(new Conexao()).imprimeQRCodeBema(dados, 4, 2));
        // 254 + 3 = 257: byte baixo 1, byte alto 1
        assertTrue(texto().contains("\u001dkQ\u0003\u0008\u000e\u0001\u0001\u0001" + dados + "\n"));
    }

    @Test
    public void xmlInvalidoOuSemConexao() {
        assertEquals(-9999, Termica.ImprimeXMLSAT("<CFe><infCFe>", 0));
        assertEquals(-9999, Termica.ImprimeXMLCancelamentoSAT("nao e xml", "", 0));
        assertEquals(0, impressora.getCommands().length);
        Termica.FechaConexaoImpressora();
        assertEquals(-4, Termica.ImprimeXMLSAT(CFE, 0));
    }
}

/*
 * Builds SAT sale and cancellation XML files with FactoryXMLSAT and checks their structure by
 * parsing them with the JDK DOM parser. montaVenda opens a sale, adds two items each with ICMS,
 * PIS and COFINS, then a note, total and payment, and returns the file read from external storage;
 * SATTest reuses it along with the constants. Every call names the file it works on, and tax calls
 * point at an item by the number InformaProduto returned: 1, 2, then 3.
 */
package com.altania.e1.Fiscal;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

@RunWith(RobolectricTestRunner.class)
public class FactoryXMLSATTest {
    static final String CNPJ_SH = "16716114000172";
    static final String CNPJ_EMITENTE = "61099008000141";
    /**
     * The 8-character chunk replaces each of 43 chars, giving a 344-character signature.
     */
    static final String SIGN_AC = new String(new char[43]).replace("\0", "Q2ZlU0FU");

    /** Venda de dois itens com tributos, total com desconto, pagamento e observacao; devolve o XML. */
    static String montaVenda(String arquivo) throws Exception {
        assertEquals(0, FactoryXMLSAT.AbreCupomVenda(arquivo, "0.08", CNPJ_SH, SIGN_AC, 1, CNPJ_EMITENTE,
                "111111111111", "", "", "N", "", "12345678909", "Cliente"));
        assertEquals(1, FactoryXMLSAT.InformaProduto(arquivo, "001", "", "Cafe", "09012100", "", "5102",
                "UN", "2.0000", "10.00", "A", "", ""));
        assertEquals(0, FactoryXMLSAT.InformaICMS00(arquivo, 1, 0, "00", "18.00"));
        assertEquals(0, FactoryXMLSAT.InformaPISAliq(arquivo, 1, "01", "20.00", "0.0165"));
        assertEquals(0, FactoryXMLSAT.InformaCOFINSAliq(arquivo, 1, "01", "20.00", "0.0760"));
        // The 0.50 here is subtracted from the sale total, as the 24.00 expected in SATTest shows.
        assertEquals(2, FactoryXMLSAT.InformaProduto(arquivo, "002", "", "Leite", "04012010", "", "5102",
                "UN", "1.0000", "5.50", "A", "0.50", ""));
        assertEquals(0, FactoryXMLSAT.InformaICMS40(arquivo, 2, 0, "40"));
        assertEquals(0, FactoryXMLSAT.InformaPISNT(arquivo, 2, "04"));
        assertEquals(0, FactoryXMLSAT.InformaCOFINSNT(arquivo, 2, "04"));
        assertEquals(0, FactoryXMLSAT.InformainfAdic(arquivo, "Volte sempre"));
        // The first argument is the subtotal discount, read back below as vDescSubtot 1.00.
        assertEquals(0, FactoryXMLSAT.InformaTotal(arquivo, "1.00", "", ""));
        assertEquals(0, FactoryXMLSAT.Informapgto(arquivo, "01", "30.00", ""));
        return new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), arquivo).toPath()), "UTF-8");
    }

    private static Element infCFe(String xml) throws Exception {
        // getFirstChild must be the infCFe element, so the XML may carry no whitespace text before
        // it; otherwise the cast fails.
        return (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new java.io.ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement().getFirstChild();
    }

    /**
     * Lists every child node, text nodes included, so the order assertions also prove there is no
     * whitespace between elements.
     */
    private static String filhos(Element pai) {
        StringBuilder s = new StringBuilder();
        for (Node n = pai.getFirstChild(); n != null; n = n.getNextSibling())
            s.append(n.getNodeName()).append(' ');
        return s.toString().trim();
    }

    @Test
    public void montaVendaEProdutoDepoisDoTotalFicaAntesDele() throws Exception {
        montaVenda("venda.xml");
        // Um terceiro item depois do total, do pagamento e da observacao entra depois do ultimo det
        assertEquals(3, FactoryXMLSAT.InformaProduto("venda.xml", "003", "", "Pao", "19059090", "", "5102",
                "UN", "1.0000", "0.80", "A", "", ""));
        // um segundo valor de tributos substitui o primeiro
        assertEquals(0, FactoryXMLSAT.InformaImposto("venda.xml", 1, "1.50"));
        assertEquals(0, FactoryXMLSAT.InformaImposto("venda.xml", 1, "2.00"));
        Element inf = infCFe(new String(Files.readAllBytes(
                new File(Environment.getExternalStorageDirectory(), "venda.xml").toPath()), "UTF-8"));
        // The version given to AbreCupomVenda survives the later steps, and caixa number 1 comes
        // back padded to three digits as 001.
        assertEquals("0.08", inf.getAttribute("versaoDadosEnt"));
        assertEquals("ide emit dest det det det total pgto infAdic", filhos(inf));
        assertEquals("CNPJ signAC numeroCaixa", filhos((Element) inf.getFirstChild()));
        assertEquals("001", inf.getElementsByTagName("numeroCaixa").item(0).getTextContent());
        assertEquals("12345678909", inf.getElementsByTagName("CPF").item(0).getTextContent());
        Element det1 = (Element) inf.getElementsByTagName("det").item(0);
        assertEquals("prod imposto", filhos(det1));
        // vItem12741 comes before the tax groups and keeps the later of the two values.
        assertEquals("vItem12741 ICMS PIS COFINS", filhos((Element) det1.getLastChild()));
        assertEquals("2.00", det1.getLastChild().getFirstChild().getTextContent());
        assertEquals("3", ((Element) inf.getElementsByTagName("det").item(2)).getAttribute("nItem"));
        assertEquals("1.00", inf.getElementsByTagName("vDescSubtot").item(0).getTextContent());
        assertEquals("30.00", inf.getElementsByTagName("vMP").item(0).getTextContent());
    }

    @Test
    public void montaCancelamentoERecusaChaveCurtaEArquivoAusente() throws Exception {
        String chave = "CFe35261261099008000141599000040190000011234561";
        assertEquals(0, FactoryXMLSAT.AbreCupomCancelamento("canc.xml", chave, CNPJ_SH, SIGN_AC, 7));
        Element inf = infCFe(new String(Files.readAllBytes(
                new File(Environment.getExternalStorageDirectory(), "canc.xml").toPath()), "UTF-8"));
        assertEquals("CFeCanc", inf.getParentNode().getNodeName());
        assertEquals(chave, inf.getAttribute("chCanc"));
        assertEquals("ide emit dest total", filhos(inf));
        // Caixa 7 is padded to 007, as in the sale.
        assertEquals("007", inf.getElementsByTagName("numeroCaixa").item(0).getTextContent());

        // Dropping the three-letter prefix leaves a 44-character key, refused with -401; a total
        // for a file that was never opened gives -396.
        assertEquals(-401, FactoryXMLSAT.AbreCupomCancelamento("canc.xml", chave.substring(3), CNPJ_SH, SIGN_AC, 7));
        assertEquals(-396, FactoryXMLSAT.InformaTotal("nenhum.xml", "", "", ""));
    }
}

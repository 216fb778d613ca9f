package com.altania.e1.Impressora.XML;

import com.altania.e1.Comunicacao.Conexao;
import com.altania.e1.Impressora.Impressoras.ImplementacaoBematech;
import com.altania.e1.Impressora.Impressoras.ImplementacaoTermica;
import com.altania.e1.Impressora.Utilidades.ESCPOS;
import com.altania.e1.Impressora.Utilidades.Utilidades;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Esta classe unifica as caracteristicas comuns a todos os XMLs
 *
 */
@SuppressWarnings("Duplicates")
public class ImplementacaoOBJXML implements InterfaceOBJXML {
    public Conexao con;
    public ImplementacaoBematech ib;
    /**
     * String que sera passada ao SAT com o status do XML
     */
    private String statusXML;

    private Document dados;

    /**
     * Este Metodo sera usado para imprimir o logo do destinatario, caso tenha logo;
     *
     * @param valor - Texto referente ao logo: "";
     * @param empil - quando igual a 1, define a posicao horizontal antes do logo;
     */
    @Override
    public void imprimirLogo(String valor, int empil, Conexao c, ImplementacaoTermica impT) {
        this.con = c;
        this.con.Escrever(ESCPOS.SEL_MODO_PAGINA);

        this.con.Escrever(new byte[]{});

        this.con.Escrever(ESCPOS.LIMPA_BUFFER_MODO_PAGINA);
        this.con.Escrever(ESCPOS.SEL_DIRECAO_MODO_PAGINA_ED_SE);
        if (empil == 1) {
            this.con.Escrever(ESCPOS.DEF_POS_HORIZONTAL_MODO_PAGINA);
            this.con.Escrever(new byte[]{0x23, 0});

        }
        this.con.Escrever(new byte[]{});
        this.con.Escrever(new byte[]{});
        this.con.Escrever(ESCPOS.MINIFONT);
        impT.printText(valor);
        this.con.Escrever(ESCPOS.IMPRIME_INFO_MODO_PAGINA);
        this.con.Escrever(ESCPOS.MODO_PADRAO);
    }

    /**
     * Construtor, ira extrair do XML a ser tratado, o doc que pode ser tratado no codigo.
     *
     * @param dadosXML Bytes do XML
     */
    public ImplementacaoOBJXML(byte[] dadosXML) {

        String xml = new String(dadosXML, StandardCharsets.UTF_8);
        ByteArrayInputStream is = null;
        try {
            is = new ByteArrayInputStream(xml.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Nao resolve entidades externas do XML recebido
        try {
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        dbf.setExpandEntityReferences(false);
        DocumentBuilder db = null;
        try {
            db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        try {
            dados = db.parse(is);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        } catch (SAXException e) {
            throw new IllegalArgumentException(e);
        }
        dados.getDocumentElement().normalize();
    }

    @Override
    public char[] ConverterQString(String p) {
        return p.toCharArray();
    }

    @Override
    public char[] FormatarData(String p) {
        if (p == null)
            return "".toCharArray();
        String tp = "";
        if (p.length() < 19)
            return "".toCharArray();
        tp = p.substring(8, 10) + "/" + p.substring(5, 7) + "/" + p.substring(0, 4) + " " + p.substring(11, 13) + ":" + p.substring(14, 16) + ":" + p.substring(17, 19);
        return (tp).toCharArray();
    }

    @Override
    public char[] FormatarDataSAT(String p) {
        if (p == null)
            return "".toCharArray();
        String tp = "";
        if (p.length() < 14)
            return "".toCharArray();
        tp = p.substring(6, 8) + "/" + p.substring(4, 6) + "/" + p.substring(0, 4) + " " + p.substring(8, 10) + ":" + p.substring(10, 12) + ":" + p.substring(12, 14);
        return (tp).toCharArray();
    }

    @Override
    public String FormatarMoeda(String p) {
        if (p == null)
            return "";
        p = p.replace('.', ',');
        if (p.length() > 6)
            p = Utilidades.insert(p, p.length() - 6, ".");
        if (p.length() > 10)
            p = Utilidades.insert(p, p.length() - 10, ".");
        return p;
    }

    @Override
    public void SetStatusXML(String p) {
        statusXML = p;
    }

    @Override
    public String GetStatusXML() {
        return statusXML;
    }

    /**
     * Procura o dado no XML
     *
     * @param path Local do dado
     * @return String com o dado encontrado
     */
    @Override
    public String getValue(String path) {
        if (path == null)
            return "";
        if (path.isEmpty())
            return "";
        Node node, root;
        String XMLPath;
        String[] local;
        local = path.split("\\|");
        root = dados.getDocumentElement();
        node = root;
        int lugar = 0;
        if (!root.getNodeName().equals(local[0])) {
            if (local.length < 2)
                return "";
            if (!root.getNodeName().equals(local[1]))
                return "";
            lugar++;
        }
        for (int s = lugar + 1; s < local.length; s++) {
            XMLPath = local[s];
            node = Utilidades.namedItem(node, XMLPath, false);
            if (node == null) {
                return "";
            }
        }
        if ((node.hasChildNodes() && node.getFirstChild().getNodeType() == Node.TEXT_NODE) ||
                (node.hasChildNodes() && node.getFirstChild().getNodeType() == Node.CDATA_SECTION_NODE)) {
            return node.getFirstChild().getNodeValue();
        }

        return "";
    }

    /**
     * Procura a lista de primeiro nivel do dado procurado
     *
     * @param path strin grecebida de um construtor externo ao XMLDoc
     * @return NodeList vazia caso o caminho esteja errado e a lista solicitada caso seja correto
     */
    @Override
    public NodeList getList(String path) {
        NodeList error = new NodeList() {
            public int getLength() {
                return 0;
            }

            public Node item(int index) {
                return null;
            }
        };
        if (path == null)
            return error;
        if (path.isEmpty())
            return error;
        Node node, root;
        String XMLPath;
        String[] local;
        local = path.split("\\|");
        root = dados.getDocumentElement();
        node = root;
        int lugar = 0;
        if (!root.getNodeName().equals(local[0])) {
            if (local.length < 2)
                return error;
            if (!root.getNodeName().equals(local[1]))
                return error;
            lugar++;
        }
        lugar++;
        if (local.length < (lugar + 1))
            return error;
        for (int s = lugar; s < local.length - 1; s++) {
            XMLPath = local[s];
            node = Utilidades.namedItem(node, XMLPath, false);
            if (node == null)
                return error;
        }
        //se chegar aqui deu tudo certo e vai procurar se o ultimo valor existe
        XMLPath = local[local.length - 1];
        return Utilidades.elementsByTagName(node, XMLPath);
    }

    /**
     * @param path String que ira procurar o Atributo e ira navegar pelo XML até ele
     * @return String vinda do valor
     */
    @Override
    public String getProp(String path) {
        if (path == null)
            return "";
        if (path.isEmpty())
            return "";
        Node node, root;
        String XMLPath;
        String[] local;
        local = path.split("\\|");
        root = dados.getDocumentElement();
        node = root;
        int lugar = 0;
        if (!root.getNodeName().equals(local[0])) {
            if (local.length < 2)
                return "";
            if (!root.getNodeName().equals(local[1]))
                return "";
            lugar++;
        }
        lugar++;

        if (local.length < (lugar + 1))
            return "";
        for (int s = lugar; s < local.length - 1; s++) {
            XMLPath = local[s];
            node = Utilidades.namedItem(node, XMLPath, false);
            if (node == null)
                return "";

        }
        //se chegar aqui deu tudo certo e vai procurar se o ultimo valor existe
        XMLPath = local[local.length - 1];
        return Utilidades.attribute(node, XMLPath);
    }

    /**
     * Converter o codigo UF para o respectivo estado
     *
     * @param uf Numero inteiro do UF
     * @return String do estado
     */
    @Override
    public String ObtemUF(int uf) {
        switch (uf) {
            case 12:
                return "";
            case 27:
                return "";
            case 13:
                return "";
            case 16:
                return "";
            case 29:
                return "";
            case 23:
                return "";
            case 53:
                return "";
            case 32:
                return "";
            case 52:
                return "";
            case 21:
                return "";
            case 31:
                return "";
            case 50:
                return "";
            case 51:
                return "";
            case 15:
                return "";
            case 25:
                return "";
            case 26:
                return "";
            case 22:
                return "";
            case 41:
                return "";
            case 33:
                return "";
            case 24:
                return "";
            case 43:
                return "";
            case 11:
                return "";
            case 14:
                return "RR";
            case 42:
                return "";
            case 28:
                return "";
            case 35:
                return "";
            case 17:
                return "";
        }
        return "";
    }

    public class infoPag {
        public String meioPgto = "";
        public double valorPago = 0.0;

        public infoPag() {
            meioPgto = "";
            valorPago = 0.0;
        }

        public infoPag(String MP, double valP) {
            meioPgto = MP;
            valorPago = valP;
        }
    }
}

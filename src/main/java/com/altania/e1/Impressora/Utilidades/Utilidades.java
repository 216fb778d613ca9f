package com.altania.e1.Impressora.Utilidades;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;

import com.altania.e1.Impressora.Config.dsImpressora;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Funcoes de texto (no estilo QString), de XML (DOM), de bytes e de busca de impressoras USB.
 */
public final class Utilidades {
    private Utilidades() {
    }

    // ---------------------------------------------------------------- texto

    /** Trecho de n caracteres a partir de pos; limitado ao fim do texto, nunca lanca excecao. */
    public static String mid(String s, int pos, int n) {
        // Null text, a negative pos, or a pos at or past the end all give "" instead of an
        // exception.
        if (s == null || pos < 0 || pos >= s.length()) {
            return "";
        }
        // A negative n, or one that runs past the end, stops at the end: mid("abcdef", 2, 3) is
        // "cde" and mid("abcdef", 4, 10) is "ef".
        int fim = (n < 0 || n > s.length() - pos) ? s.length() : pos + n;
        return s.substring(pos, fim);
    }

    public static String left(String s, int n) {
        return truncate(s, n);
    }

    public static String right(String s, int n) {
        // Unlike mid, s must not be null. An n at or below zero gives "", and an n beyond the
        // length returns s whole.
        if (n <= 0) {
            return "";
        }
        return n >= s.length() ? s : s.substring(s.length() - n);
    }

    /** Os primeiros n caracteres; n negativo da "". */
    public static String truncate(String s, int n) {
        if (n <= 0) {
            return "";
        }
        return n >= s.length() ? s : s.substring(0, n);
    }

    /** Insere t na posicao pos; uma posicao alem do fim completa com espacos. */
    public static String insert(String s, int pos, String t) {
        if (pos < 0) {
            return s;
        }
        // Padding first keeps substring in range: insert("ab", 4, "x") gives "ab  x".
        if (pos > s.length()) {
            s = leftJustified(s, pos, ' ', false);
        }
        return s.substring(0, pos) + t + s.substring(pos);
    }

    public static String prepend(String s, String prefixo) {
        return prefixo + s;
    }

    /** Completa a direita ate width; com truncate corta o que passar. */
    public static String leftJustified(String s, int width, char fill, boolean truncate) {
        StringBuilder sb = new StringBuilder(s);
        // A width at or below the length adds nothing, and without truncate the text stays longer
        // than width.
        while (sb.length() < width) {
            sb.append(fill);
        }
        return truncate ? truncate(sb.toString(), width) : sb.toString();
    }

    /** Completa a esquerda ate width; com truncate corta o que passar. */
    public static String rightJustified(String s, int width, char fill, boolean truncate) {
        StringBuilder sb = new StringBuilder();
        for (int i = s.length(); i < width; i++) {
            sb.append(fill);
        }
        sb.append(s);
        // Truncating keeps the first width characters, so a text longer than width loses its right
        // end, not its left.
        return truncate ? truncate(sb.toString(), width) : sb.toString();
    }

    /** Completa a esquerda ate width com fill (ex.: arg1("1", 3, '0') = "001"). */
    public static String arg1(String s, int width, char fill) {
        return rightJustified(s, width, fill, false);
    }

    /** Valor com duas casas decimais e ponto como separador. */
    public static String numFmt(double valor) {
        // Locale.US fixes the point as separator whatever the device locale, so 3.456 gives
        // "3.46".
        return String.format(Locale.US, "%.2f", valor);
    }

    /** Inteiro do texto; texto nao numerico da 0. */
    public static int getInt(String s) {
        try {
            // Surrounding spaces are ignored. Null text, a decimal, or a value beyond int range
            // falls into the catch and gives 0.
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static String toHex(byte[] dados, boolean maiusculas) {
        StringBuilder sb = new StringBuilder();
        for (byte b : dados) {
            // Masking with 0xFF keeps negative bytes to two digits: -1 prints "ff", not
            // "ffffffff".
            sb.append(String.format(maiusculas ? "%02X" : "%02x", b & 0xFF));
        }
        return sb.toString();
    }

    /** Bit i do valor no indice i. */
    public static BitSet intToBits(int valor) {
        // The mask stops sign extension, so -1 sets bits 0 to 31 only, never 32 to 63.
        return BitSet.valueOf(new long[]{valor & 0xFFFFFFFFL});
    }

    // ---------------------------------------------------------------- bytes

    public static ArrayList<Byte> bytes2array(boolean inverte, byte[] dados) {
        ArrayList<Byte> lista = new ArrayList<>();
        for (byte b : dados) {
            if (inverte) {
                // Adding each byte at the head reverses the order: {1, 2, 3} gives [3, 2, 1].
                lista.add(0, b);
            } else {
                lista.add(b);
            }
        }
        return lista;
    }

    public static byte[] array2bytes(boolean inverte, ArrayList<Byte> lista) {
        byte[] dados = new byte[lista.size()];
        for (int i = 0; i < dados.length; i++) {
            // With inverte it reads from the end, so array2bytes(true, bytes2array(true, x)) gives
            // x back. A null element fails on unboxing.
            dados[i] = lista.get(inverte ? dados.length - 1 - i : i);
        }
        return dados;
    }

    // ---------------------------------------------------------------- XML

    public static Document newDocument() throws ParserConfigurationException {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    }

    /** O documento como texto, sem declaracao XML e sem indentacao. */
    public static String doc2string(Document doc) throws TransformerException {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        t.setOutputProperty(OutputKeys.INDENT, "no");
        StringWriter sw = new StringWriter();
        t.transform(new DOMSource(doc), new StreamResult(sw));
        return sw.toString();
    }

    /** O primeiro filho direto com esse nome, ou null; com recursivo, o primeiro descendente. */
    public static Node namedItem(Node pai, String nome, boolean recursivo) {
        if (pai == null) {
            return null;
        }
        // Depth first: a child's whole subtree is searched before its next sibling, so a deep
        // match in an earlier child wins over a later direct child. A null pai gives null, which
        // callers rely on for optional tags.
        for (Node n = pai.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(nome)) {
                return n;
            }
            if (recursivo) {
                Node achado = namedItem(n, nome, true);
                if (achado != null) {
                    return achado;
                }
            }
        }
        return null;
    }

    public static void appendChild(Node pai, Node filho) {
        if (filho != null) {
            pai.appendChild(filho);
        }
    }

    public static void removeChild(Node pai, Node filho) {
        if (filho != null) {
            pai.removeChild(filho);
        }
    }

    public static void replaceChild(Node pai, Node novo, Node antigo) {
        if (novo != antigo) {
            pai.replaceChild(novo, antigo);
        }
    }

    /** Insere antes de ref; ref null acrescenta no fim. */
    public static void insertBefore(Node pai, Node novo, Node ref) {
        pai.insertBefore(novo, ref);
    }

    /** Insere depois de ref; ref null acrescenta no fim. */
    public static void insertAfter(Node pai, Node novo, Node ref) {
        // When ref is the last child, its next sibling is null and insertBefore appends at the
        // end.
        pai.insertBefore(novo, ref == null ? null : ref.getNextSibling());
    }

    public static NodeList elementsByTagName(Node no, String nome) {
        // Anything other than a Document must be an Element, or the cast throws
        // ClassCastException.
        if (no instanceof Document) {
            return ((Document) no).getElementsByTagName(nome);
        }
        return ((Element) no).getElementsByTagName(nome);
    }

    /** Valor do atributo, ou "" quando ausente. */
    public static String attribute(Node no, String nome) {
        if (!(no instanceof Element)) {
            return "";
        }
        return ((Element) no).getAttribute(nome);
    }

    // ---------------------------------------------------------------- impressoras USB

    /** Dados do modelo em dsImpressora, ou null se o modelo nao existe. */
    public static dsImpressora.infoHW getPrinterInfo(String modelo) {
        dsImpressora ds = new dsImpressora();
        for (int i = 0; i < ds.getIDHardwareImpressoraSize(); i++) {
            dsImpressora.infoHW hw = ds.getIDHardwareImpressora(i);
            if (hw.modelo.equals(modelo)) {
                return hw;
            }
        }
        return null;
    }

    /** Modelo (dsImpressora) do dispositivo pelo VID/PID, ou null se nao e uma impressora conhecida. */
    public static String isAltaniaPrinter(UsbDevice device) {
        dsImpressora ds = new dsImpressora();
        for (int i = 0; i < ds.getIDHardwareImpressoraSize(); i++) {
            dsImpressora.infoHW hw = ds.getIDHardwareImpressora(i);
            // Entries with VID 0 are skipped and never match any device.
            if (hw.VID != 0 && hw.VID == device.getVendorId() && hw.PID == device.getProductId()) {
                return hw.modelo;
            }
        }
        return null;
    }

    /** O dispositivo tem uma interface da classe impressora. */
    public static boolean isPrinter(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                return true;
            }
        }
        return false;
    }

    /** O dispositivo e o modelo conectado. */
    public static boolean isCurrentPrinter(UsbDevice device, String modelo) {
        dsImpressora.infoHW hw = getPrinterInfo(modelo);
        return hw != null && hw.VID == device.getVendorId() && hw.PID == device.getProductId();
    }
}

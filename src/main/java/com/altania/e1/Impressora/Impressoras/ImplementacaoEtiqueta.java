/*
 * Forwards each label-printer function to the E1 service as a text command, or reports the
 * function as unavailable. Every public method checks ServicoE1.isAberto() at the moment of the
 * call, then either passes its own name and arguments to enviar or returns naoSuportada(). The
 * same object therefore changes behaviour if the service is opened or closed between calls. enviar
 * builds the command, writes it on this instance's Conexao and stores the reply's reading in
 * serviceResult. That field is the only place the outcome lands, so it must be read after each
 * call, before the next call replaces it.
 */
package com.altania.e1.Impressora.Impressoras;

import com.altania.e1.Comunicacao.Conexao;
import com.altania.e1.Impressora.Utilidades.CodigoErro;
import com.altania.e1.Servico.ServicoE1;

import java.nio.charset.StandardCharsets;

/**
 * Label printer, with the functions ServicoE1.Etiqueta calls. While the service is open each one
 * sends its command in the format ServicoE1.GetTipoComando() selects, stores the result of reading
 * the reply for getServiceResult() and returns -406. There is no local label printer: without the
 * service each returns -401, or -403 when the connection is the service's (type 10).
 */
public class ImplementacaoEtiqueta {
    /**
     * Each instance has its own Conexao, created with no arguments when the object is built, and
     * enviar writes and reads through it. naoSuportada, by contrast, asks the static
     * Conexao.getTipo() rather than this object.
     */
    private Conexao con = new Conexao();
    /**
     * Holds only the latest outcome. It is 0 until the first enviar, then overwritten on every
     * call, whether the write succeeded or not. It is per instance, so two ImplementacaoEtiqueta
     * objects keep separate results.
     */
    private int serviceResult;

    /**
     * Reading does not clear the value; a second read with no call in between returns the same
     * number.
     */
    public int getServiceResult() {
        return serviceResult;
    }

    /**
     * The function name is sent as a string literal equal to the method name, and the values
     * follow in parameter order after Integer.toString. Renaming a method or reordering its
     * parameters changes what the service receives unless the literal and the argument list change
     * with it. Example: SetAlturaGap(1, "mod", "usb", 0, 3) sends the values "1", "mod", "usb",
     * "0", "3".
     */
    public int SetAlturaGap(int tipo, String modelo, String conexao, int parametro, int filtro) {
        if (ServicoE1.isAberto())
            return enviar("SetAlturaGap", Integer.toString(tipo), modelo, conexao, Integer.toString(parametro), Integer.toString(filtro));
        return naoSuportada();
    }

    public int SetTipoTransferencia(int tipo, String modelo, String conexao, int parametro, int filtro) {
        if (ServicoE1.isAberto())
            return enviar("SetTipoTransferencia", Integer.toString(tipo), modelo, conexao, Integer.toString(parametro), Integer.toString(filtro));
        return naoSuportada();
    }

    /**
     * Sends eight values after the name. For example, SetBaudrate(1, "mod", "COM1", 0, 9600, 8, 1,
     * 0) yields "1", "mod", "COM1", "0", "9600", "8", "1", "0", so Data, Stop and Parity are told
     * apart only by position.
     */
    public int SetBaudrate(int tipo, String modelo, String conexao, int parametro, int BRate, int Data, int Stop, int Parity) {
        if (ServicoE1.isAberto())
            return enviar("SetBaudrate", Integer.toString(tipo), modelo, conexao, Integer.toString(parametro), Integer.toString(BRate), Integer.toString(Data), Integer.toString(Stop), Integer.toString(Parity));
        return naoSuportada();
    }

    public int SetSymbolASD(int tipo, String modelo, String conexao, int parametro, int symbol) {
        if (ServicoE1.isAberto())
            return enviar("SetSymbolASD", Integer.toString(tipo), modelo, conexao, Integer.toString(parametro), Integer.toString(symbol));
        return naoSuportada();
    }

    /**
     * From here down to SetMirror, each setter sends only its own value, with no tipo, modelo,
     * conexao or parametro.
     */
    public int SetMedidas(int medidas) {
        if (ServicoE1.isAberto())
            return enviar("SetMedidas", Integer.toString(medidas));
        return naoSuportada();
    }

    public int SetBackfeed(int b) {
        if (ServicoE1.isAberto())
            return enviar("SetBackfeed", Integer.toString(b));
        return naoSuportada();
    }

    public int SetPrintStPos(int printStartPos) {
        if (ServicoE1.isAberto())
            return enviar("SetPrintStPos", Integer.toString(printStartPos));
        return naoSuportada();
    }

    public int SetSensor(int sensor) {
        if (ServicoE1.isAberto())
            return enviar("SetSensor", Integer.toString(sensor));
        return naoSuportada();
    }

    public int SetModoContinuo(int referenceAddr) {
        if (ServicoE1.isAberto())
            return enviar("SetModoContinuo", Integer.toString(referenceAddr));
        return naoSuportada();
    }

    public int SetLength(int l) {
        if (ServicoE1.isAberto())
            return enviar("SetLength", Integer.toString(l));
        return naoSuportada();
    }

    public int SetOffsetLinha(int offset) {
        if (ServicoE1.isAberto())
            return enviar("SetOffsetLinha", Integer.toString(offset));
        return naoSuportada();
    }

    public int SetOffsetColuna(int offset) {
        if (ServicoE1.isAberto())
            return enviar("SetOffsetColuna", Integer.toString(offset));
        return naoSuportada();
    }

    public int SetVelImpressao(int speed) {
        if (ServicoE1.isAberto())
            return enviar("SetVelImpressao", Integer.toString(speed));
        return naoSuportada();
    }

    /**
     * The only setter with two values, sent x then y: SetTamPixel(2, 3) sends "2", "3".
     */
    public int SetTamPixel(int x, int y) {
        if (ServicoE1.isAberto())
            return enviar("SetTamPixel", Integer.toString(x), Integer.toString(y));
        return naoSuportada();
    }

    public int SetCalor(int p) {
        if (ServicoE1.isAberto())
            return enviar("SetCalor", Integer.toString(p));
        return naoSuportada();
    }

    public int SetQtde(int q) {
        if (ServicoE1.isAberto())
            return enviar("SetQtde", Integer.toString(q));
        return naoSuportada();
    }

    public int SetCortarZero(int b) {
        if (ServicoE1.isAberto())
            return enviar("SetCortarZero", Integer.toString(b));
        return naoSuportada();
    }

    public int SetLogicImgMode(int imgMode) {
        if (ServicoE1.isAberto())
            return enviar("SetLogicImgMode", Integer.toString(imgMode));
        return naoSuportada();
    }

    public int SetMirror(int b) {
        if (ServicoE1.isAberto())
            return enviar("SetMirror", Integer.toString(b));
        return naoSuportada();
    }

    /**
     * String arguments such as Texto are passed as given, not converted like the ints. Their
     * characters then go through the ISO-8859-1 encoding in enviar, so accented letters fit in one
     * byte each, while characters outside that set are replaced.
     */
    public int GerarTexto(int x, int y, int rotate, int font, int h, int v, String Texto) {
        if (ServicoE1.isAberto())
            return enviar("GerarTexto", Integer.toString(x), Integer.toString(y), Integer.toString(rotate), Integer.toString(font), Integer.toString(h), Integer.toString(v), Texto);
        return naoSuportada();
    }

    public int GerarTextoASD(int x, int y, int rotate, int font, int h, int v, String Texto) {
        if (ServicoE1.isAberto())
            return enviar("GerarTextoASD", Integer.toString(x), Integer.toString(y), Integer.toString(rotate), Integer.toString(font), Integer.toString(h), Integer.toString(v), Texto);
        return naoSuportada();
    }

    public int GerarTextoCourier(int x, int y, int rotate, int font, int h, int v, String Texto) {
        if (ServicoE1.isAberto())
            return enviar("GerarTextoCourier", Integer.toString(x), Integer.toString(y), Integer.toString(rotate), Integer.toString(font), Integer.toString(h), Integer.toString(v), Texto);
        return naoSuportada();
    }

    public int GerarLinha(int x, int y, int len, int width) {
        if (ServicoE1.isAberto())
            return enviar("GerarLinha", Integer.toString(x), Integer.toString(y), Integer.toString(len), Integer.toString(width));
        return naoSuportada();
    }

    public int GerarBox(int x, int y, int xEnd, int yEnd, int Wth, int Radius) {
        if (ServicoE1.isAberto())
            return enviar("GerarBox", Integer.toString(x), Integer.toString(y), Integer.toString(xEnd), Integer.toString(yEnd), Integer.toString(Wth), Integer.toString(Radius));
        return naoSuportada();
    }

    /**
     * data sits between hri and checkDigit in the sent list, matching the parameter order rather
     * than being grouped with other strings.
     */
    public int GerarBarCode1D(int symbology, int x, int y, int rotate, int narrowWidth, int height, int hri, String data, int checkDigit) {
        if (ServicoE1.isAberto())
            return enviar("GerarBarCode1D", Integer.toString(symbology), Integer.toString(x), Integer.toString(y), Integer.toString(rotate), Integer.toString(narrowWidth), Integer.toString(height), Integer.toString(hri), data, Integer.toString(checkDigit));
        return naoSuportada();
    }

    public int GerarQRCodeAuto(int x, int y, int rotate, int widthUnit, String Data) {
        if (ServicoE1.isAberto())
            return enviar("GerarQRCodeAuto", Integer.toString(x), Integer.toString(y), Integer.toString(rotate), Integer.toString(widthUnit), Data);
        return naoSuportada();
    }

    /**
     * Sends eleven values, ten ints then Data. The service sees them only by position, so version,
     * model, mask, eccLevel and opMode must stay in this order.
     */
    public int GerarQRCodeManual(int x, int y, int rotate, int version, int model, int widthUnit, int scanGap, int mask, int eccLevel, int opMode, String Data) {
        if (ServicoE1.isAberto())
            return enviar("GerarQRCodeManual", Integer.toString(x), Integer.toString(y), Integer.toString(rotate), Integer.toString(version), Integer.toString(model), Integer.toString(widthUnit), Integer.toString(scanGap), Integer.toString(mask), Integer.toString(eccLevel), Integer.toString(opMode), Data);
        return naoSuportada();
    }

    public int GerarMaxiCode(int left, int top, int rotate, int mode, int split, int L, int eccLevel, String sSourceData) {
        if (ServicoE1.isAberto())
            return enviar("GerarMaxiCode", Integer.toString(left), Integer.toString(top), Integer.toString(rotate), Integer.toString(mode), Integer.toString(split), Integer.toString(L), Integer.toString(eccLevel), sSourceData);
        return naoSuportada();
    }

    public int GerarDataMatrix(int x, int y, int rotate, int elementWidth, int style, int widthUnit, String Data) {
        if (ServicoE1.isAberto())
            return enviar("GerarDataMatrix", Integer.toString(x), Integer.toString(y), Integer.toString(rotate), Integer.toString(elementWidth), Integer.toString(style), Integer.toString(widthUnit), Data);
        return naoSuportada();
    }

    public int GerarDataBar(int type, int x, int y, int rotate, int setWide, int narrowWidth, int height, String sApID, String sData) {
        if (ServicoE1.isAberto())
            return enviar("GerarDataBar", Integer.toString(type), Integer.toString(x), Integer.toString(y), Integer.toString(rotate), Integer.toString(setWide), Integer.toString(narrowWidth), Integer.toString(height), sApID, sData);
        return naoSuportada();
    }

    public int GerarDataBarExpanded(int type, int x, int y, int rotate, int segment_width, int narrowWidth, int height, String sApID, String sData) {
        if (ServicoE1.isAberto())
            return enviar("GerarDataBarExpanded", Integer.toString(type), Integer.toString(x), Integer.toString(y), Integer.toString(rotate), Integer.toString(segment_width), Integer.toString(narrowWidth), Integer.toString(height), sApID, sData);
        return naoSuportada();
    }

    public int GerarPDF417(int x, int y, int rotate, int target_width, int target_height, int widthUnit, int mode, int security_level, int truncated_PDF417, int dataOptimisation, String sData) {
        if (ServicoE1.isAberto())
            return enviar("GerarPDF417", Integer.toString(x), Integer.toString(y), Integer.toString(rotate), Integer.toString(target_width), Integer.toString(target_height), Integer.toString(widthUnit), Integer.toString(mode), Integer.toString(security_level), Integer.toString(truncated_PDF417), Integer.toString(dataOptimisation), sData);
        return naoSuportada();
    }

    public int GerarImagem(int x, int y, String Nome) {
        if (ServicoE1.isAberto())
            return enviar("GerarImagem", Integer.toString(x), Integer.toString(y), Nome);
        return naoSuportada();
    }

    public int Limpa(int qt) {
        if (ServicoE1.isAberto())
            return enviar("Limpa", Integer.toString(qt));
        return naoSuportada();
    }

    /**
     * init and printerDpi are strings sent unchanged, placed between the int copy count and
     * printMode.
     */
    public int Imprime(int Copias, String init, String printerDpi, int printMode) {
        if (ServicoE1.isAberto())
            return enviar("Imprime", Integer.toString(Copias), init, printerDpi, Integer.toString(printMode));
        return naoSuportada();
    }

    /**
     * Reset, Status, StatusEPL, Feed, Teste and LimpaMemoria send the same four connection values
     * and nothing else. Any data in the reply reaches the caller only as the int stored in
     * serviceResult.
     */
    public int Reset(int tipo, String modelo, String conexao, int parametro) {
        if (ServicoE1.isAberto())
            return enviar("Reset", Integer.toString(tipo), modelo, conexao, Integer.toString(parametro));
        return naoSuportada();
    }

    public int Status(int tipo, String modelo, String conexao, int parametro) {
        if (ServicoE1.isAberto())
            return enviar("Status", Integer.toString(tipo), modelo, conexao, Integer.toString(parametro));
        return naoSuportada();
    }

    public int StatusEPL(int tipo, String modelo, String conexao, int parametro) {
        if (ServicoE1.isAberto())
            return enviar("StatusEPL", Integer.toString(tipo), modelo, conexao, Integer.toString(parametro));
        return naoSuportada();
    }

    public int Feed(int tipo, String modelo, String conexao, int parametro) {
        if (ServicoE1.isAberto())
            return enviar("Feed", Integer.toString(tipo), modelo, conexao, Integer.toString(parametro));
        return naoSuportada();
    }

    public int Teste(int tipo, String modelo, String conexao, int parametro) {
        if (ServicoE1.isAberto())
            return enviar("Teste", Integer.toString(tipo), modelo, conexao, Integer.toString(parametro));
        return naoSuportada();
    }

    public int MemoryStatus(int tipo, String modelo, String conexao, int parametro, int b) {
        if (ServicoE1.isAberto())
            return enviar("MemoryStatus", Integer.toString(tipo), modelo, conexao, Integer.toString(parametro), Integer.toString(b));
        return naoSuportada();
    }

    public int LimpaMemoria(int tipo, String modelo, String conexao, int parametro) {
        if (ServicoE1.isAberto())
            return enviar("LimpaMemoria", Integer.toString(tipo), modelo, conexao, Integer.toString(parametro));
        return naoSuportada();
    }

    public int LimpaModulo(int tipo, String modelo, String conexao, int parametro, int plfile) {
        if (ServicoE1.isAberto())
            return enviar("LimpaModulo", Integer.toString(tipo), modelo, conexao, Integer.toString(parametro), Integer.toString(plfile));
        return naoSuportada();
    }

    /**
     * Sends width and height as text, followed by the two names; only the names are sent, and no
     * bitmap is read here.
     */
    public int EnviaImagem(int tipo, String modelo, String conexao, int parametro, int width, int height, String bmpName, String etName) {
        if (ServicoE1.isAberto())
            return enviar("EnviaImagem", Integer.toString(tipo), modelo, conexao, Integer.toString(parametro), Integer.toString(width), Integer.toString(height), bmpName, etName);
        return naoSuportada();
    }

    public int ExcluiImagem(int tipo, String modelo, String conexao, int parametro, int type, String Name) {
        if (ServicoE1.isAberto())
            return enviar("ExcluiImagem", Integer.toString(tipo), modelo, conexao, Integer.toString(parametro), Integer.toString(type), Name);
        return naoSuportada();
    }

    /**
     * Returns text, but only the decimal form of an int. With the service open it is the text of
     * enviar's fixed return, while the service's reply is kept as an int in serviceResult. Without
     * the service it is the text of naoSuportada's code.
     */
    public String GetVersaoDLL() {
        if (ServicoE1.isAberto())
            return Integer.toString(enviar("GetVersaoDLL"));
        return Integer.toString(naoSuportada());
    }

    /**
     * Name is sent as given, after the four connection values.
     */
    public int DespejarArquivo(int tipo, String modelo, String conexao, int parametro, String Name) {
        if (ServicoE1.isAberto())
            return enviar("DespejarArquivo", Integer.toString(tipo), modelo, conexao, Integer.toString(parametro), Name);
        return naoSuportada();
    }

    /**
     * Sends function funcao of the Etiqueta module to the service with its values as text. As in
     * ImplementacaoSAT.process, a positive write result means the reply is read and its result
     * stored for getServiceResult(); otherwise the write's code is stored. Returns -406.
     */
    private int enviar(String funcao, String... valores) {
        // GetTipoComando() is read on every call, so a change of format takes effect with the next
        // command. Any value other than COMANDO_JSON selects the delimited form. Both builders
        // receive the same module constant, function name and value array.
        String comando = (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                ? ServicoE1.getJSON(ServicoE1.MODULO_ETIQUETA, funcao, valores)
                : ServicoE1.getDelimitado(ServicoE1.MODULO_ETIQUETA, funcao, valores);
        // The command is encoded as ISO-8859-1, one byte per character. String.getBytes replaces
        // any character that set cannot hold with '?', so a Texto containing "€" reaches the
        // service with "?" in its place.
        int ret = con.Escrever(comando.getBytes(StandardCharsets.ISO_8859_1));
        // A read happens only after a positive write result, so a failed or empty write does not
        // wait for a reply. For example, ret = 12 stores what Ler returns, while ret = -1 stores
        // -1 itself.
        serviceResult = (ret > 0) ? con.Ler(null) : ret;
        // Returned for every outcome, including failed writes, so the return value never
        // distinguishes success from failure; only serviceResult does.
        return -406;
    }

    private int naoSuportada() {
        // The choice depends on the static connection type, which may differ from this instance's
        // con. With Conexao.getTipo() equal to 10 the service-not-started code is returned; any
        // other value gives the function-not-supported code.
        if (Conexao.getTipo() == 10)
            return CodigoErro.ERRO_SERVICO_NAO_INICIADO;
        return CodigoErro.ERRO_FUNCAO_NAO_SUPORTADA;
    }
}

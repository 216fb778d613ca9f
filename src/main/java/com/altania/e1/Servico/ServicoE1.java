/*
 * Exposes printer, label and SAT operations as static calls that run through one service
 * connection. Abrir opens the shared Conexao and sets the open flag that the nested Termica,
 * Etiqueta and SAT classes check before every call; while it is clear, they return the
 * service-not-started code as text bytes and run nothing. Each call stores its timeout in the
 * shared serviceTimeout, runs the command on a shared implementation and builds its reply through
 * result. getJSON and getDelimitado turn a module, a function name and string values into command
 * text, using the per-module name and type tables of Parametros and Assinaturas.
 */
package com.altania.e1.Servico;

import android.content.Context;

import com.altania.e1.Comunicacao.Conexao;
import com.altania.e1.Impressora.Impressoras.ImplementacaoEtiqueta;
import com.altania.e1.Impressora.Impressoras.ImplementacaoTermica;
import com.altania.e1.Impressora.Utilidades.CodigoErro;
import com.altania.e1.Impressora.Utilidades.Inteiro;
import com.altania.e1.Impressora.Utilidades.Utilidades;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ServicoE1 {
    /**
     * Codes accepted by SetTipoComando; the chosen one is kept in tipoComando and read back with
     * GetTipoComando.
     */
    public static final int COMANDO_JSON = 0;
    public static final int COMANDO_DELIMITADO = 1;

    /**
     * Module names used as the Funcao key in getJSON and getDelimitado and as the selector in
     * result; a caller must pass exactly one of these strings, since any other string selects no
     * table.
     */
    public final static String MODULO_IMPRESSOR = "Impressor";
    public final static String MODULO_ETIQUETA = "Etiqueta";
    public final static String MODULO_SAT = "SAT";

    /**
     * Default separator that getDelimitado writes after the module, the function name and each
     * value; SetSepValores can replace it.
     */
    private final static String SEP_VALORES_PADRAO = ":|";

    /**
     * Set only when Abrir returns 0 and cleared only when Fechar returns 0; the nested classes
     * check it before running any command.
     */
    private static boolean aberto = false;
    /**
     * Raised only for the duration of each Conexao call made in this class and lowered right
     * after; isAutServico reports it.
     */
    private static boolean autServico = false;
    /**
     * Connection and implementation objects shared by all static calls; no code here reassigns
     * them, so state left by one call is seen by the next.
     */
    private static Conexao con = new Conexao();
    private static ImplementacaoTermica imp = new ImplementacaoTermica();
    private static ImplementacaoEtiqueta et = new ImplementacaoEtiqueta();

    /**
     * Each nested-class call overwrites this before its command runs (3000, 10000 or 60000) and
     * nothing resets it, so it holds the value of the latest call.
     */
    private static int serviceTimeout = 3000;
    private static int tipoComando = COMANDO_JSON;
    private static String sepValores = SEP_VALORES_PADRAO;


    public static boolean isAberto() {
        return aberto;
    }

    private static void setAberto(boolean aberto) {
        ServicoE1.aberto = aberto;
    }

    public static boolean isAutServico() {
        return autServico;
    }

    private static void setAutServico(boolean autServico) {
        ServicoE1.autServico = autServico;
    }

    public static int getServiceTimeout() {
        return serviceTimeout;
    }

    private static void setServiceTimeout(int serviceTimeout) {
        ServicoE1.serviceTimeout = serviceTimeout;
    }

    public static int GetTipoComando() {
        return tipoComando;
    }

    /**
     * Accepts only the two COMANDO_ codes and returns 0 for them; any other value leaves the
     * current mode unchanged and returns -9999.
     */
    public static int SetTipoComando(int tipoComando) {
        if (tipoComando == COMANDO_JSON || tipoComando == COMANDO_DELIMITADO) {
            ServicoE1.tipoComando = tipoComando;
            return 0;
        }
        return -9999;
    }

    public static String GetSepValores() {
        return sepValores;
    }

    /**
     * Takes any string as given and returns 0; getDelimitado reads the separator on every append,
     * so a change applies to the next command built.
     */
    public static int SetSepValores(String sepValores) {
        ServicoE1.sepValores = sepValores;
        return 0;
    }

    /**
     * Returns the Conexao.Abrir result unchanged; only 0 marks the service open, and a nonzero
     * result leaves the previous open state as it was.
     */
    public static int Abrir(String conexao, int Timeout) {
        setAutServico(true);
        // Connection type 10 with the name "Servico"; conexao and Timeout are passed on unchanged.
        int res = con.Abrir(null, 10, "Servico", conexao, Timeout);
        setAutServico(false);
        if (res == 0)
            setAberto(true);
        return res;
    }

    /**
     * Mirrors Abrir: only 0 from Conexao.Fechar clears the open flag, so after a nonzero close the
     * nested calls keep running commands.
     */
    public static int Fechar() {
        setAutServico(true);
        int res = con.Fechar();
        setAutServico(false);
        if (res == 0)
            setAberto(false);
        return res;
    }

    /**
     * Same as the two-argument form with a 3000 timeout.
     */
    public static byte[] ReceberDados(Inteiro Retorno) {
        return ReceberDados(Retorno, 3000);
    }

    /**
     * Retorno carries the status out. With a null Retorno, nothing is called and null is returned.
     * A negative Timeout stores -9999 in Retorno and returns null. Any other value, zero included,
     * is passed with Retorno to Conexao.ReceberDados, whose bytes are returned.
     */
    public static byte[] ReceberDados(Inteiro Retorno, int Timeout) {
        if (Retorno == null)
            return null;
        if (Timeout < 0) {
            Retorno.setValor(-9999);
            return null;
        }
        setAutServico(true);
        byte[] res = con.ReceberDados(Retorno, Timeout);
        setAutServico(false);
        return res;
    }

    /**
     * Builds {"Modulo":Funcao,"Comando":[{"Funcao":Parametro,"Parametros":[{name:value,...}]}]},
     * taking each name from Parametros and its type from Assinaturas at the same index. Returns
     * null when the module or function is unknown, when the value count differs from the name
     * count, or when a value does not parse as its type.
     */
    public static String getJSON(String Funcao, String Parametro, String... Valores) {
        JSONObject root = new JSONObject();
        JSONArray comandos = new JSONArray();
        JSONArray parametros = new JSONArray();
        JSONObject comandoObj = new JSONObject();
        JSONObject parametroObj = new JSONObject();

        ArrayList<String> listaParametros = null;
        ArrayList<Integer> listaAssinaturas = null;
        // A Funcao outside the three module names matches no case, so both lists stay null and the
        // check below returns null.
        switch (Funcao) {
            case MODULO_ETIQUETA:
                if (Parametros.getParametrosEtiqueta().containsKey(Parametro)) {
                    listaParametros = Parametros.getParametrosEtiqueta().get(Parametro);
                    listaAssinaturas = Assinaturas.getAssinaturasEtiqueta().get(Parametro);
                }
                break;
            case MODULO_IMPRESSOR:
                if (Parametros.getParametrosTermica().containsKey(Parametro)) {
                    listaParametros = Parametros.getParametrosTermica().get(Parametro);
                    listaAssinaturas = Assinaturas.getAssinaturasTermica().get(Parametro);
                }
                break;
            case MODULO_SAT:
                if (Parametros.getParametrosSAT().containsKey(Parametro)) {
                    listaParametros = Parametros.getParametrosSAT().get(Parametro);
                    listaAssinaturas = Assinaturas.getAssinaturasSAT().get(Parametro);
                }
                break;
        }

        // Both tables must yield a list, and Valores needs exactly one entry per parameter name;
        // for example, names [a, b] with three values give null.
        if (listaParametros == null || listaAssinaturas == null || Valores == null || Valores.length != listaParametros.size())
            return null;

        try {
            // Walks the type list while indexing names and values by the same i, so the three
            // lists must line up position by position.
            for (int i = 0; i < listaAssinaturas.size(); i++) {
                // A type code that matches none of the cases adds nothing for that position.
                switch (listaAssinaturas.get(i)) {
                    case Assinaturas.NULL:
                        // org.json drops a key whose value is null, so a NULL-typed parameter
                        // leaves no entry; its slot in Valores is still counted but ignored.
                        parametroObj.put(listaParametros.get(i), null);
                        break;

                    case Assinaturas.BYTE:
                        // Numeric values are parsed so they go out as JSON numbers; a bad value
                        // such as "abc", or "300" for BYTE, throws and ends in the catch below.
                        // Boolean.parseBoolean never throws: anything but "true", in any letter
                        // case, becomes false.
                        parametroObj.put(listaParametros.get(i), Byte.parseByte(Valores[i]));
                        break;
                    case Assinaturas.SHORT:
                        parametroObj.put(listaParametros.get(i), Short.parseShort(Valores[i]));
                        break;
                    case Assinaturas.INT:
                        parametroObj.put(listaParametros.get(i), Integer.parseInt(Valores[i]));
                        break;
                    case Assinaturas.LONG:
                        parametroObj.put(listaParametros.get(i), Long.parseLong(Valores[i]));
                        break;
                    case Assinaturas.FLOAT:
                        parametroObj.put(listaParametros.get(i), Float.parseFloat(Valores[i]));
                        break;
                    case Assinaturas.DOUBLE:
                        parametroObj.put(listaParametros.get(i), Double.parseDouble(Valores[i]));
                        break;
                    case Assinaturas.CHAR:
                        // CHAR stores the whole string, not just its first character, the same as
                        // STRING.
                        parametroObj.put(listaParametros.get(i), Valores[i]);
                        break;
                    case Assinaturas.BOOLEAN:
                        parametroObj.put(listaParametros.get(i), Boolean.parseBoolean(Valores[i]));
                        break;
                    case Assinaturas.STRING:
                        parametroObj.put(listaParametros.get(i), Valores[i]);
                        break;
                }
            }
            // Only one command with one parameter object is built, each wrapped in a
            // single-element array.
            parametros.put(parametroObj);
            comandoObj.put("Funcao", Parametro);
            comandoObj.put("Parametros", parametros);
            comandos.put(comandoObj);
            root.put("Modulo", Funcao);
            root.put("Comando", comandos);
        } catch (Exception e) {
            // Any failure, parse errors included, is printed and returned as null rather than
            // thrown.
            e.printStackTrace();
            return null;
        }
        return root.toString();
    }

    /**
     * Builds the same command as flat text: the module, the function name and each value, each
     * followed by the current separator, with the final separator cut off. Only the Assinaturas
     * tables are used, so no parameter names appear. It returns null for an unknown module or
     * function, a wrong value count or a parse failure.
     */
    public static String getDelimitado(String Funcao, String Parametro, String... Valores) {
        StringBuilder builder = new StringBuilder();

        ArrayList<Integer> listaAssinaturas = null;
        switch (Funcao) {
            case MODULO_ETIQUETA:
                if (Assinaturas.getAssinaturasEtiqueta().containsKey(Parametro))
                    listaAssinaturas = Assinaturas.getAssinaturasEtiqueta().get(Parametro);
                break;
            case MODULO_IMPRESSOR:
                if (Assinaturas.getAssinaturasTermica().containsKey(Parametro))
                    listaAssinaturas = Assinaturas.getAssinaturasTermica().get(Parametro);
                break;
            case MODULO_SAT:
                if (Assinaturas.getAssinaturasSAT().containsKey(Parametro))
                    listaAssinaturas = Assinaturas.getAssinaturasSAT().get(Parametro);
                break;
        }

        if (listaAssinaturas == null)
            return null;

        // Valores needs one entry per type code; a NULL position still needs an entry, whose
        // content is ignored.
        if (Valores == null || Valores.length != listaAssinaturas.size())
            return null;

        builder.append(Funcao);
        builder.append(GetSepValores());
        builder.append(Parametro);
        builder.append(GetSepValores());

        try {
            for (int i = 0; i < listaAssinaturas.size(); i++) {
                switch (listaAssinaturas.get(i).intValue()) {
                    case Assinaturas.NULL:
                        // NULL positions are written as the literal text null.
                        builder.append("null");
                        builder.append(GetSepValores());
                        break;

                    case Assinaturas.BYTE:
                        // Parsing and then appending the parsed value normalises the text: "007"
                        // as INT becomes 7 and "1" as FLOAT becomes 1.0. Values that do not fit
                        // the type throw.
                        builder.append(Byte.parseByte(Valores[i]));
                        builder.append(GetSepValores());
                        break;
                    case Assinaturas.SHORT:
                        builder.append(Short.parseShort(Valores[i]));
                        builder.append(GetSepValores());
                        break;
                    case Assinaturas.INT:
                        builder.append(Integer.parseInt(Valores[i]));
                        builder.append(GetSepValores());
                        break;
                    case Assinaturas.LONG:
                        builder.append(Long.parseLong(Valores[i]));
                        builder.append(GetSepValores());
                        break;
                    case Assinaturas.FLOAT:
                        builder.append(Float.parseFloat(Valores[i]));
                        builder.append(GetSepValores());
                        break;
                    case Assinaturas.DOUBLE:
                        builder.append(Double.parseDouble(Valores[i]));
                        builder.append(GetSepValores());
                        break;
                    case Assinaturas.CHAR:
                        // CHAR and STRING values are appended as given, with no escaping of the
                        // separator.
                        builder.append(Valores[i]);
                        builder.append(GetSepValores());
                        break;
                    case Assinaturas.BOOLEAN:
                        builder.append(Boolean.parseBoolean(Valores[i]));
                        builder.append(GetSepValores());
                        break;
                    case Assinaturas.STRING:
                        builder.append(Valores[i]);
                        builder.append(GetSepValores());
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // The length passed is the built length minus one separator. For example, module SAT,
        // function X and one INT value 5 build SAT:|X:|5:| (11 chars), so 9 is passed, the length
        // of SAT:|X:|5.
        return Utilidades.truncate(builder.toString(), builder.length() - GetSepValores().length());
    }

    /**
     * Turns a module's last service result into reply bytes. A result of 0 gives the data from
     * Conexao.getPrtData(); any other code gives its decimal text, so -5 gives the bytes of "-5".
     * An unknown module gives null.
     */
    private static byte[] result(String Modulo) {
        switch (Modulo) {
            case MODULO_ETIQUETA:
                return (et.getServiceResult() == 0) ? Conexao.getPrtData() : Integer.toString(et.getServiceResult()).getBytes();
            case MODULO_IMPRESSOR:
                return (imp.getServiceResult() == 0) ? Conexao.getPrtData() : Integer.toString(imp.getServiceResult()).getBytes();
            case MODULO_SAT:
                // The fiscal class is named in full because, inside ServicoE1, the plain name SAT
                // refers to the nested class SAT below.
                return (com.altania.e1.Fiscal.SAT.getServiceResult() == 0) ? Conexao.getPrtData() : Integer.toString(com.altania.e1.Fiscal.SAT.getServiceResult()).getBytes();
            default:
                return null;
        }
    }

    /**
     * The context is ignored and 0 is returned.
     */
    @Deprecated
    public static int setContext(Context context) {
        return 0;
    }

    /**
     * Thermal printer commands: each method forwards its arguments to the shared
     * ImplementacaoTermica with a 3000 timeout and answers through result for the Impressor
     * module.
     */
    public static class Termica {

        // Runs the command only while the service is open, after setting its timeout
        private static byte[] callTermica(int serviceTimeout, Runnable comando) {
            if (isAberto()) {
                // The timeout is stored before the command runs and replaces the value left by the
                // previous call.
                setServiceTimeout(serviceTimeout);
                comando.run();
                return result(MODULO_IMPRESSOR);
            }else{
                // The error code is sent as decimal text bytes, the same encoding result uses for
                // nonzero codes, so both cases reach the caller in one format.
                return Integer.toString(CodigoErro.ERRO_SERVICO_NAO_INICIADO).getBytes();
            }
        }

        public static byte[] AbreConexaoImpressora(int tipo, String modelo, String conexao, int parametro) {
            // The first argument is passed as null here.
            return callTermica(3000, () -> imp.IAbreConexaoImpressora(null, tipo, modelo, conexao, parametro));
        }

        public static byte[] FechaConexaoImpressora() {
            return callTermica(3000, () -> imp.IFechaConexaoImpressora());
        }

        public static byte[] ImpressaoTexto(String dados, int posicao, int estilo, int tamanho) {
            return callTermica(3000, () -> imp.IImpressaoTexto(dados, posicao, estilo, tamanho));
        }

        public static byte[] Corte(int avanco) {
            // The second argument is fixed to false; only the feed amount is exposed.
            return callTermica(3000, () -> imp.ICorte(avanco, false));
        }

        public static byte[] ImpressaoQRCode(String dados, int tamanho, int nivelCorrecao) {
            return callTermica(3000, () -> imp.IImpressaoQRCode(dados, tamanho, nivelCorrecao));
        }

        public static byte[] ImpressaoCodigoBarras(int tipo, String dados, int altura, int largura, int HRI) {
            return callTermica(3000, () -> imp.IImpressaoCodigoBarras(tipo, dados, altura, largura, HRI));
        }

        public static byte[] AvancaPapel(int linhas) {
            return callTermica(3000, () -> imp.IAvancaPapel(linhas));
        }

        public static byte[] StatusImpressora(int Retorno) {
            // Retorno is a plain int passed in, not a holder; the outcome comes back only through
            // the returned bytes.
            return callTermica(3000, () -> imp.IStatusImpressora(Retorno));
        }

        public static byte[] AbreGavetaAltania() {
            return callTermica(3000, () -> imp.IAbreGavetaAltania());
        }

        public static byte[] AbreGaveta(int pino, int ti, int tf) {
            return callTermica(3000, () -> imp.IAbreGaveta(pino, ti, tf));
        }

        public static byte[] InicializaImpressora() {
            return callTermica(3000, () -> imp.IInicializaImpressora());
        }

        public static byte[] DefinePosicao(int p) {
            return callTermica(3000, () -> imp.IDefinePosicao(p));
        }

        public static byte[] SinalSonoro(int qtd, int ti, int tf) {
            return callTermica(3000, () -> imp.ISinalSonoro(qtd, ti, tf));
        }

        public static byte[] ImprimeImagemMemoria(String Indice, int modo) {
            return callTermica(3000, () -> imp.IImprimeImagemMemoria(Indice, modo));
        }

        public static byte[] ImprimeXMLSAT(String dados, int modelo) {
            return callTermica(3000, () -> imp.IImprimeXMLSAT(dados, modelo));
        }

        public static byte[] ImprimeXMLCancelamentoSAT(String dadosCancelamento, String assQRCode, int modelo) {
            return callTermica(3000, () -> imp.IImprimeXMLCancelamentoSAT(dadosCancelamento, assQRCode, modelo));
        }

        public static byte[] ImprimeXMLNFCe(String dadosNFCe, int modelo, String urlQrCode, int CSC) {
            return callTermica(3000, () -> imp.IImprimeXMLNFCe(dadosNFCe, modelo, urlQrCode, CSC));
        }

        public static byte[] ModoPagina() {
            return callTermica(3000, () -> imp.IModoPagina());
        }

        public static byte[] DirecaoImpressao(int direcao) {
            return callTermica(3000, () -> imp.IDirecaoImpressao(direcao));
        }

        public static byte[] DefineAreaImpressao(int x, int y, int largura, int altura) {
            return callTermica(3000, () -> imp.IDefineAreaImpressao(x, y, largura, altura));
        }

        public static byte[] PosicaoImpressaoHorizontal(int x) {
            return callTermica(3000, () -> imp.IPosicaoImpressaoHorizontal(x));
        }

        public static byte[] PosicaoImpressaoVertical(int y) {
            return callTermica(3000, () -> imp.IPosicaoImpressaoVertical(y));
        }

        public static byte[] ImprimeModoPagina() {
            return callTermica(3000, () -> imp.IImprimeModoPagina());
        }

        public static byte[] LimpaBufferModoPagina() {
            return callTermica(3000, () -> imp.ILimpaBufferModoPagina());
        }

        public static byte[] ImprimeMPeRetornaPadrao() {
            return callTermica(3000, () -> imp.IImprimeMPeRetornaPadrao());
        }

        public static byte[] ModoPadrao() {
            return callTermica(3000, () -> imp.IModoPadrao());
        }

        public static byte[] GetVersaoDLL() {
            return callTermica(3000, () -> imp.IGetVersaoDLL());
        }

        public static byte[] ImprimeImagem(String Arquivo) {
            return callTermica(3000, () -> imp.IImprimeImagem(Arquivo));
        }

        public static byte[] ImpressaoPDF417(int nColunas, int nLinhas, int larguraModulo, int alturaLinha, int margemEsquerda, int nivelCorrecao, String dados) {
            return callTermica(3000, () -> imp.IImpressaoPDF417(nColunas, nLinhas, larguraModulo, alturaLinha, margemEsquerda, nivelCorrecao, dados));
        }

    }

    /**
     * Label printer commands, each handed to the shared ImplementacaoEtiqueta with a 3000 timeout
     * and answered through result for the Etiqueta module.
     */
    public static class Etiqueta {

        // Runs the command only while the service is open, after setting its timeout
        private static byte[] callEtiqueta(int serviceTimeout, Runnable comando) {
            if (isAberto()) {
                setServiceTimeout(serviceTimeout);
                comando.run();
                return result(MODULO_ETIQUETA);
            }else{
                return Integer.toString(CodigoErro.ERRO_SERVICO_NAO_INICIADO).getBytes();
            }
        }

        public static byte[] SetAlturaGap(int tipo, String modelo, String conexao, int parametro, int filtro) {
            // Calls like this one carry tipo, modelo, conexao and parametro and pass them through
            // unchanged, while drawing calls such as GerarTexto take only layout values.
            return callEtiqueta(3000, () -> et.SetAlturaGap(tipo, modelo, conexao, parametro, filtro));
        }

        public static byte[] SetTipoTransferencia(int tipo, String modelo, String conexao, int parametro, int filtro) {
            return callEtiqueta(3000, () -> et.SetTipoTransferencia(tipo, modelo, conexao, parametro, filtro));
        }

        public static byte[] SetBaudrate(int tipo, String modelo, String conexao, int parametro, int BRate, int Data, int Stop, int Parity) {
            return callEtiqueta(3000, () -> et.SetBaudrate(tipo, modelo, conexao, parametro, BRate, Data, Stop, Parity));
        }

        public static byte[] SetSymbolASD(int tipo, String modelo, String conexao, int parametro, int symbol) {
            return callEtiqueta(3000, () -> et.SetSymbolASD(tipo, modelo, conexao, parametro, symbol));
        }

        public static byte[] SetMedidas(int medidas) {
            return callEtiqueta(3000, () -> et.SetMedidas(medidas));
        }

        public static byte[] SetBackfeed(int b) {
            return callEtiqueta(3000, () -> et.SetBackfeed(b));
        }

        public static byte[] SetPrintStPos(int printStartPos) {
            return callEtiqueta(3000, () -> et.SetPrintStPos(printStartPos));
        }

        public static byte[] SetSensor(int sensor) {
            return callEtiqueta(3000, () -> et.SetSensor(sensor));
        }

        public static byte[] SetModoContinuo(int referenceAddr) {
            return callEtiqueta(3000, () -> et.SetModoContinuo(referenceAddr));
        }

        public static byte[] SetLength(int l) {
            return callEtiqueta(3000, () -> et.SetLength(l));
        }

        public static byte[] SetOffsetLinha(int offset) {
            return callEtiqueta(3000, () -> et.SetOffsetLinha(offset));
        }

        public static byte[] SetOffsetColuna(int offset) {
            return callEtiqueta(3000, () -> et.SetOffsetColuna(offset));
        }

        public static byte[] SetVelImpressao(int speed) {
            return callEtiqueta(3000, () -> et.SetVelImpressao(speed));
        }

        public static byte[] SetTamPixel(int x, int y) {
            return callEtiqueta(3000, () -> et.SetTamPixel(x, y));
        }

        public static byte[] SetCalor(int p) {
            return callEtiqueta(3000, () -> et.SetCalor(p));
        }

        public static byte[] SetQtde(int q) {
            return callEtiqueta(3000, () -> et.SetQtde(q));
        }

        public static byte[] SetCortarZero(int b) {
            return callEtiqueta(3000, () -> et.SetCortarZero(b));
        }

        public static byte[] SetLogicImgMode(int imgMode) {
            return callEtiqueta(3000, () -> et.SetLogicImgMode(imgMode));
        }

        public static byte[] SetMirror(int b) {
            return callEtiqueta(3000, () -> et.SetMirror(b));
        }

        public static byte[] GerarTexto(int x, int y, int rotate, int font, int h, int v, String Texto) {
            return callEtiqueta(3000, () -> et.GerarTexto(x, y, rotate, font, h, v, Texto));
        }

        public static byte[] GerarTextoASD(int x, int y, int rotate, int font, int h, int v, String Texto) {
            return callEtiqueta(3000, () -> et.GerarTextoASD(x, y, rotate, font, h, v, Texto));
        }

        public static byte[] GerarTextoCourier(int x, int y, int rotate, int font, int h, int v, String Texto) {
            return callEtiqueta(3000, () -> et.GerarTextoCourier(x, y, rotate, font, h, v, Texto));
        }

        public static byte[] GerarLinha(int x, int y, int len, int width) {
            return callEtiqueta(3000, () -> et.GerarLinha(x, y, len, width));
        }

        public static byte[] GerarBox(int x, int y, int xEnd, int yEnd, int Wth, int Radius) {
            return callEtiqueta(3000, () -> et.GerarBox(x, y, xEnd, yEnd, Wth, Radius));
        }

        public static byte[] GerarBarCode1D(int symbology, int x, int y, int rotate, int narrowWidth, int height, int hri, String data, int checkDigit) {
            return callEtiqueta(3000, () -> et.GerarBarCode1D(symbology, x, y, rotate, narrowWidth, height, hri, data, checkDigit));
        }

        public static byte[] GerarQRCodeAuto(int x, int y, int rotate, int widthUnit, String Data) {
            return callEtiqueta(3000, () -> et.GerarQRCodeAuto(x, y, rotate, widthUnit, Data));
        }

        public static byte[] GerarQRCodeManual(int x, int y, int rotate, int version, int model, int widthUnit, int scanGap, int mask, int eccLevel, int opMode, String Data) {
            return callEtiqueta(3000, () -> et.GerarQRCodeManual(x, y, rotate, version, model, widthUnit, scanGap, mask, eccLevel, opMode, Data));
        }

        public static byte[] GerarMaxiCode(int left, int top, int rotate, int mode, int split, int L, int eccLevel, String sSourceData) {
            return callEtiqueta(3000, () -> et.GerarMaxiCode(left, top, rotate, mode, split, L, eccLevel, sSourceData));
        }

        public static byte[] GerarDataMatrix(int x, int y, int rotate, int elementWidth, int style, int widthUnit, String Data) {
            return callEtiqueta(3000, () -> et.GerarDataMatrix(x, y, rotate, elementWidth, style, widthUnit, Data));
        }

        public static byte[] GerarDataBar(int type, int x, int y, int rotate, int setWide, int narrowWidth, int height, String sApID, String sData) {
            return callEtiqueta(3000, () -> et.GerarDataBar(type, x, y, rotate, setWide, narrowWidth, height, sApID, sData));
        }

        public static byte[] GerarDataBarExpanded(int type, int x, int y, int rotate, int segment_width, int narrowWidth, int height, String sApID, String sData) {
            return callEtiqueta(3000, () -> et.GerarDataBarExpanded(type, x, y, rotate, segment_width, narrowWidth, height, sApID, sData));
        }

        public static byte[] GerarPDF417(int x, int y, int rotate, int target_width, int target_height, int widthUnit, int mode, int security_level, int truncated_PDF417, int dataOptimisation, String sData) {
            return callEtiqueta(3000, () -> et.GerarPDF417(x, y, rotate, target_width, target_height, widthUnit, mode, security_level, truncated_PDF417, dataOptimisation, sData));
        }

        public static byte[] GerarImagem(int x, int y, String Nome) {
            return callEtiqueta(3000, () -> et.GerarImagem(x, y, Nome));
        }

        public static byte[] Limpa(int qt) {
            return callEtiqueta(3000, () -> et.Limpa(qt));
        }

        public static byte[] Imprime(int Copias, String init, String printerDpi, int printMode) {
            // Passes Copias, init, printerDpi and printMode through unchanged; the reply depends
            // on et's service result after the call.
            return callEtiqueta(3000, () -> et.Imprime(Copias, init, printerDpi, printMode));
        }

        public static byte[] Reset(int tipo, String modelo, String conexao, int parametro) {
            return callEtiqueta(3000, () -> et.Reset(tipo, modelo, conexao, parametro));
        }

        public static byte[] Status(int tipo, String modelo, String conexao, int parametro) {
            return callEtiqueta(3000, () -> et.Status(tipo, modelo, conexao, parametro));
        }

        public static byte[] StatusEPL(int tipo, String modelo, String conexao, int parametro) {
            return callEtiqueta(3000, () -> et.StatusEPL(tipo, modelo, conexao, parametro));
        }

        public static byte[] Feed(int tipo, String modelo, String conexao, int parametro) {
            return callEtiqueta(3000, () -> et.Feed(tipo, modelo, conexao, parametro));
        }

        public static byte[] Teste(int tipo, String modelo, String conexao, int parametro) {
            return callEtiqueta(3000, () -> et.Teste(tipo, modelo, conexao, parametro));
        }

        public static byte[] MemoryStatus(int tipo, String modelo, String conexao, int parametro, int b) {
            return callEtiqueta(3000, () -> et.MemoryStatus(tipo, modelo, conexao, parametro, b));
        }

        public static byte[] LimpaMemoria(int tipo, String modelo, String conexao, int parametro) {
            return callEtiqueta(3000, () -> et.LimpaMemoria(tipo, modelo, conexao, parametro));
        }

        public static byte[] LimpaModulo(int tipo, String modelo, String conexao, int parametro, int plfile) {
            return callEtiqueta(3000, () -> et.LimpaModulo(tipo, modelo, conexao, parametro, plfile));
        }

        public static byte[] EnviaImagem(int tipo, String modelo, String conexao, int parametro, int width, int height, String bmpName, String etName) {
            return callEtiqueta(3000, () -> et.EnviaImagem(tipo, modelo, conexao, parametro, width, height, bmpName, etName));
        }

        public static byte[] ExcluiImagem(int tipo, String modelo, String conexao, int parametro, int type, String Name) {
            return callEtiqueta(3000, () -> et.ExcluiImagem(tipo, modelo, conexao, parametro, type, Name));
        }

        public static byte[] GetVersaoDLL() {
            // Shares its name with Termica.GetVersaoDLL but reports through the Etiqueta module
            // result.
            return callEtiqueta(3000, () -> et.GetVersaoDLL());
        }

        public static byte[] DespejarArquivo(int tipo, String modelo, String conexao, int parametro, String Name) {
            return callEtiqueta(3000, () -> et.DespejarArquivo(tipo, modelo, conexao, parametro, Name));
        }
    }

    /**
     * SAT fiscal operations forwarded to the static methods of com.altania.e1.Fiscal.SAT. Unlike
     * the other groups, the timeout varies per call: 60000 for activation, the end-to-end test,
     * the session queries, network setup, signature association, software update, logs, lock,
     * unlock and code change, and 10000 for the rest.
     */
    public static class SAT {

        // Runs the command only while the service is open, after setting its timeout
        private static byte[] callSAT(int serviceTimeout, Runnable comando) {
            if (isAberto()) {
                setServiceTimeout(serviceTimeout);
                comando.run();
                return result(MODULO_SAT);
            }else{
                return Integer.toString(CodigoErro.ERRO_SERVICO_NAO_INICIADO).getBytes();
            }
        }

        public static byte[] VendaImpressaSAT(int sessao, String cnpj, String dados, int modelo, int modo, String params, String assQRCode) {
            return callSAT(10000, () -> com.altania.e1.Fiscal.SAT.VendaImpressaSAT(sessao, cnpj, dados, modelo, modo, params, assQRCode));
        }

        public static byte[] CancelaVendaImpressaSAT(int sessao, String codigoAtivacao, String cnpj, int modelo, String dadosCancelamento, String assQRCode) {
            return callSAT(10000, () -> com.altania.e1.Fiscal.SAT.CancelaVendaImpressaSAT(sessao, codigoAtivacao, cnpj, modelo, dadosCancelamento, assQRCode));
        }

        public static byte[] ConsultarStatusEspecifico(int sessao, int modelo, String Identificador) {
            return callSAT(10000, () -> com.altania.e1.Fiscal.SAT.ConsultarStatusEspecifico(sessao, modelo, Identificador));
        }

        public static byte[] CriaXMLCancelamentoSAT(String chCanc, String dadosAut, String assQRCode) {
            return callSAT(10000, () -> com.altania.e1.Fiscal.SAT.CriaXMLCancelamentoSAT(chCanc, dadosAut, assQRCode));
        }

        public static byte[] DecodificaBase64(String Dados) {
            return callSAT(10000, () -> com.altania.e1.Fiscal.SAT.DecodificaBase64(Dados));
        }

        public static byte[] AtivarSAT(int sessao, int subComando, String codigoAtivacao, String cnpj, int cUF) {
            // Uses 60000, six times the 10000 given to the sale, cancel and status calls.
            return callSAT(60000, () -> com.altania.e1.Fiscal.SAT.AtivarSAT(sessao, subComando, codigoAtivacao, cnpj, cUF));
        }

        public static byte[] EnviarDadosVenda(int sessao, String codigoAtivacao, String dadosVenda) {
            return callSAT(10000, () -> com.altania.e1.Fiscal.SAT.EnviarDadosVenda(sessao, codigoAtivacao, dadosVenda));
        }

        public static byte[] CancelarUltimaVenda(int sessao, String codigoAtivacao, String chCanc, String dadosCanc) {
            return callSAT(10000, () -> com.altania.e1.Fiscal.SAT.CancelarUltimaVenda(sessao, codigoAtivacao, chCanc, dadosCanc));
        }

        public static byte[] ConsultarSat(int sessao) {
            return callSAT(10000, () -> com.altania.e1.Fiscal.SAT.ConsultarSat(sessao));
        }

        public static byte[] TesteFimAFim(int sessao, String codigoAtivacao, String dadosVenda) {
            return callSAT(60000, () -> com.altania.e1.Fiscal.SAT.TesteFimAFim(sessao, codigoAtivacao, dadosVenda));
        }

        public static byte[] ConsultarStatusOperacional(int sessao, String codigoAtivacao) {
            return callSAT(10000, () -> com.altania.e1.Fiscal.SAT.ConsultarStatusOperacional(sessao, codigoAtivacao));
        }

        public static byte[] ConsultarNumeroSessao(int sessao, String codigoAtivacao, int cNumeroSessao) {
            return callSAT(60000, () -> com.altania.e1.Fiscal.SAT.ConsultarNumeroSessao(sessao, codigoAtivacao, cNumeroSessao));
        }

        public static byte[] ConsultarUltimaSessaoFiscal(int sessao, String codigoAtivacao) {
            return callSAT(60000, () -> com.altania.e1.Fiscal.SAT.ConsultarUltimaSessaoFiscal(sessao, codigoAtivacao));
        }

        public static byte[] ConfigurarInterfaceDeRede(int sessao, String codigoAtivacao, String dadosConf) {
            return callSAT(60000, () -> com.altania.e1.Fiscal.SAT.ConfigurarInterfaceDeRede(sessao, codigoAtivacao, dadosConf));
        }

        public static byte[] AssociarAssinatura(int sessao, String codigoAtivacao, String cnpjSoftwarehouse, String assinaturaCNPJ) {
            return callSAT(60000, () -> com.altania.e1.Fiscal.SAT.AssociarAssinatura(sessao, codigoAtivacao, cnpjSoftwarehouse, assinaturaCNPJ));
        }

        public static byte[] AtualizarSoftwareSAT(int sessao, String codigoAtivacao) {
            return callSAT(60000, () -> com.altania.e1.Fiscal.SAT.AtualizarSoftwareSAT(sessao, codigoAtivacao));
        }

        public static byte[] ExtrairLogs(int sessao, String codigoAtivacao) {
            return callSAT(60000, () -> com.altania.e1.Fiscal.SAT.ExtrairLogs(sessao, codigoAtivacao));
        }

        public static byte[] BloquearSAT(int sessao, String codigoAtivacao) {
            return callSAT(60000, () -> com.altania.e1.Fiscal.SAT.BloquearSAT(sessao, codigoAtivacao));
        }

        public static byte[] DesbloquearSAT(int sessao, String codigoAtivacao) {
            return callSAT(60000, () -> com.altania.e1.Fiscal.SAT.DesbloquearSAT(sessao, codigoAtivacao));
        }

        public static byte[] TrocarCodigoDeAtivacao(int sessao, String codigoAtivacao, int opcao, String novoCodigo, String confNovoCodigo) {
            return callSAT(60000, () -> com.altania.e1.Fiscal.SAT.TrocarCodigoDeAtivacao(sessao, codigoAtivacao, opcao, novoCodigo, confNovoCodigo));
        }

        public static byte[] GetVersaoDLL() {
            // The version query also needs an open service and goes through callSAT with 10000.
            return callSAT(10000, () -> com.altania.e1.Fiscal.SAT.GetVersaoDLL());
        }

    }

}

/*
 * Stand-in for the E1 service: the outside program that ServicoE1 reaches over Conexao type 10
 * and that drives the printers and the SAT for it. This one drives no device. It listens on a
 * loopback TCP port, reads each command (JSON or delimited text, ISO-8859-1), checks its shape
 * (module, function, parameters) and answers with text computed from the command:
 * "Modulo|Funcao|v1|...|vn" (JSON values as name=value in JSON form), or "ERRO|..." for a
 * malformed command. A command ends when no byte follows for FIM_COMANDO_MS.
 * Start: see README.md (main takes the port; 0 or none = a free port, printed on start).
 */
package servicoe1;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ServidorE1 {
    private static final int FIM_COMANDO_MS = 50;
    private static final List<String> MODULOS = Arrays.asList("Impressor", "Etiqueta", "SAT");
    private static final Pattern NOME = Pattern.compile("[A-Za-z][A-Za-z0-9]*");

    private final ServerSocket servidor;

    public ServidorE1(int porta) throws IOException {
        servidor = new ServerSocket(porta, 5, InetAddress.getLoopbackAddress());
        iniciar(this::aceitar);
    }

    public int getPorta() {
        return servidor.getLocalPort();
    }

    public void fechar() throws IOException {
        servidor.close();
    }

    private static void iniciar(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    private void aceitar() {
        try {
            while (true) {
                Socket s = servidor.accept();
                iniciar(() -> atender(s));
            }
        } catch (IOException e) {
            // servidor fechado
        }
    }

    private void atender(Socket s) {
        try (Socket cliente = s) {
            InputStream in = cliente.getInputStream();
            byte[] buf = new byte[4096];
            while (true) {
                ByteArrayOutputStream comando = new ByteArrayOutputStream();
                cliente.setSoTimeout(0);
                int n = in.read(buf);
                if (n < 0)
                    return;
                comando.write(buf, 0, n);
                cliente.setSoTimeout(FIM_COMANDO_MS);
                try {
                    while ((n = in.read(buf)) > 0)
                        comando.write(buf, 0, n);
                } catch (SocketTimeoutException fim) {
                    // fim do comando
                }
                String resposta = responder(new String(comando.toByteArray(), StandardCharsets.ISO_8859_1));
                cliente.getOutputStream().write(resposta.getBytes(StandardCharsets.ISO_8859_1));
                if (n < 0)
                    return;
            }
        } catch (IOException e) {
            // cliente desconectado
        }
    }

    static String responder(String comando) {
        try {
            return comando.startsWith("{") ? responderJSON(comando) : responderDelimitado(comando);
        } catch (RuntimeException e) {
            return "ERRO|comando malformado";
        }
    }

    // {"Modulo":m,"Comando":[{"Funcao":f,"Parametros":[{nome:valor,...}]}]}
    private static String responderJSON(String comando) {
        JsonObject raiz = JsonParser.parseString(comando).getAsJsonObject();
        String modulo = modulo(raiz.get("Modulo").getAsString());
        JsonArray comandos = raiz.getAsJsonArray("Comando");
        if (comandos.size() != 1)
            throw new IllegalArgumentException("Comando deve ter um elemento");
        JsonObject cmd = comandos.get(0).getAsJsonObject();
        StringBuilder resposta = new StringBuilder(modulo).append('|').append(funcao(cmd.get("Funcao").getAsString()));
        JsonArray parametros = cmd.getAsJsonArray("Parametros");
        if (parametros.size() != 1)
            throw new IllegalArgumentException("Parametros deve ter um objeto");
        for (Map.Entry<String, JsonElement> p : parametros.get(0).getAsJsonObject().entrySet())
            resposta.append('|').append(p.getKey()).append('=').append(p.getValue());
        return resposta.toString();
    }

    // Modulo<sep>Funcao<sep>v1<sep>...vn; the separator is the run of non-alphanumerics after the module
    private static String responderDelimitado(String comando) {
        String modulo = null;
        for (String m : MODULOS)
            if (comando.startsWith(m))
                modulo = m;
        if (modulo == null)
            throw new IllegalArgumentException("modulo desconhecido");
        int fimSep = modulo.length();
        while (fimSep < comando.length() && !Character.isLetterOrDigit(comando.charAt(fimSep)))
            fimSep++;
        String sep = comando.substring(modulo.length(), fimSep);
        if (sep.isEmpty())
            throw new IllegalArgumentException("sem separador");
        String[] campos = comando.substring(fimSep).split(Pattern.quote(sep), -1);
        StringBuilder resposta = new StringBuilder(modulo).append('|').append(funcao(campos[0]));
        for (int i = 1; i < campos.length; i++)
            resposta.append('|').append(campos[i]);
        return resposta.toString();
    }

    private static String modulo(String modulo) {
        if (!MODULOS.contains(modulo))
            throw new IllegalArgumentException("modulo desconhecido");
        return modulo;
    }

    private static String funcao(String funcao) {
        if (!NOME.matcher(funcao).matches())
            throw new IllegalArgumentException("funcao invalida");
        return funcao;
    }

    public static void main(String[] args) throws Exception {
        ServidorE1 s = new ServidorE1(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("ServidorE1 em 127.0.0.1:" + s.getPorta());
        Thread.currentThread().join();
    }
}

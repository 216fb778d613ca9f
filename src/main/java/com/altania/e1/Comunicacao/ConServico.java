package com.altania.e1.Comunicacao;

import com.altania.e1.Impressora.Utilidades.CodigoErro;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * Link to the E1 service (connection type 10): a TCP socket to the service's address, given as
 * "host:port". A reply is what arrives within the timeout, up to the first pause of FIM_RESPOSTA_MS.
 */
final class ConServico {

    private static final int FIM_RESPOSTA_MS = 50;

    private static Socket socket;

    static int abrir(String conexao, int timeout) {
        try {
            int sep = conexao.lastIndexOf(':');
            socket = new Socket();
            // A negative timeout becomes 0, which makes connect wait without limit.
            socket.connect(new InetSocketAddress(conexao.substring(0, sep), Integer.parseInt(conexao.substring(sep + 1))), Math.max(timeout, 0));
            return 0;
        } catch (IOException e) {
            // The socket is cleared so a failed open leaves no half-built link behind.
            socket = null;
            return CodigoErro.ERRO_ABERTURA_PORTA;
        } catch (RuntimeException e) {
            socket = null;
            return CodigoErro.PORTA_TCP_INVALIDA;
        }
    }

    static int fechar() {
        try {
            socket.close();
            return 0;
        } catch (IOException e) {
            return CodigoErro.ERRO_FECHAMENTO_PORTA;
        } finally {
            // The socket is dropped even when close fails.
            socket = null;
        }
    }

    static int escrever(byte[] buffer) {
        try {
            socket.getOutputStream().write(buffer);
            socket.getOutputStream().flush();
            return buffer.length;
        } catch (IOException e) {
            return CodigoErro.ERRO_ESCRITA_PORTA;
        }
    }

    /**
     * Waits up to timeout ms for the reply and keeps it in Conexao's prtData.
     *
     * @return 0, -81 when nothing came, or -177 on a read error or a link closed by the service
     */
    static int ler(int timeout) {
        ByteArrayOutputStream dados = new ByteArrayOutputStream();
        // Reads in 4096-byte chunks. The reply itself has no size limit.
        byte[] buf = new byte[4096];
        int n = 0;
        try {
            InputStream in = socket.getInputStream();
            // A socket timeout of 0 would mean waiting forever, so 0 or a negative value becomes 1
            // ms.
            socket.setSoTimeout(Math.max(timeout, 1));
            n = in.read(buf);
            // Once the first bytes arrive, a 50 ms pause marks the end of the reply.
            socket.setSoTimeout(FIM_RESPOSTA_MS);
            // read returns -1 when the service closes the link, which ends the loop with n < 0.
            while (n > 0) {
                dados.write(buf, 0, n);
                n = in.read(buf);
            }
        } catch (SocketTimeoutException e) {
            // sem mais bytes
        } catch (IOException e) {
            n = -1;
        }
        // Bytes already received win over a later error. Partial data is kept and the call returns
        // 0.
        if (dados.size() == 0)
            return (n < 0) ? CodigoErro.ERRO_LEITURA_PORTA : CodigoErro.NENHUM_DADO_RETORNADO;
        Conexao.setPrtData(dados.toByteArray());
        return 0;
    }
}

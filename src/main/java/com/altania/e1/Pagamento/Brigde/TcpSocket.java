package com.altania.e1.Pagamento.Brigde;

import android.util.Log;

import com.altania.e1.Impressora.Utilidades.Utilidades;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Classe para comunicação via TCP, o escopo dos métodos é restrito ao pacote
 * para que possam ser chamados a partir das demais classes do Bridge.
 */
final class TcpSocket {

    public static final String TAG = "TcpSocket";

    // Socket da conexão atual (null se não conectado)
    private Socket socket;

    /**
     * Tenta estabelecer uma conexão TCP com o IP e porta especificados.
     * @param ipTerminal IP do terminal.
     * @param portaTransacao Porta de conexão.
     * @return true se a conexão for estabelecida, e false caso contrário.
     */
    boolean connect(String ipTerminal, int portaTransacao) {
        // Each operation runs on its own thread and the caller waits with join, so the call still
        // blocks; this keeps socket I/O off the calling thread, which Android forbids on the main
        // thread.
        class TcpConnect implements Runnable {
            private boolean error;

            public boolean isError() {
                return error;
            }

            @Override
            public void run() {
                try {
                    socket = new Socket();
                    SocketAddress socketAddress = new InetSocketAddress(ipTerminal, portaTransacao);
                    // Connect gives up after 4000 ms; the socket field is shared with the outer
                    // class and is set back to null on any failure.
                    socket.connect(socketAddress, 4000);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "Error: " + e.getMessage());
                    socket = null;
                    error = true;
                }
            }
        }

        TcpConnect tcpConnect = new TcpConnect();
        Thread threadConnect = new Thread(tcpConnect);
        threadConnect.start();
        try {
            Log.d(TAG, String.format("Conectando-se com %s:%d", ipTerminal, portaTransacao));
            threadConnect.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.e(TAG, "Error: " + e.getMessage());
            return false;
        }

        // The field is checked as well as the error flag because a failed attempt clears the
        // socket.
        if (socket == null || tcpConnect.isError()) {
            Log.e(TAG, "Erro ao se conectar");
            return false;
        }
        Log.d(TAG, "Conexão bem-sucedida");
        return true;
    }

    /**
     * Encerra a conexão estabelecida.
     */
    void close() {
        try {
            Log.d(TAG, "Encerrando conexão...");
            // Throws NullPointerException when no connection exists; it is caught and logged, and
            // the field is cleared anyway.
            socket.close();
            Log.d(TAG, "Conexão encerrada com sucesso");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Error: " + e.getMessage());
        }
        socket = null;
    }

    /**
     * Escreve os dados no socket.
     * @param txData Dados a serem enviados.
     * @return Número de bytes escritos, ou -1 em caso de erro.
     */
    int write(byte[] txData) {
        class TcpWrite implements Runnable {
            private boolean error;
            private int sz;

            public int getSz() {
                return sz;
            }

            public boolean isError() {
                return error;
            }

            @Override
            public void run() {
                try {
                    // A new DataOutputStream is made per call, so size() counts only this write: a
                    // 10-byte array gives 10.
                    DataOutputStream os = new DataOutputStream(socket.getOutputStream());
                    os.write(txData, 0, txData.length);
                    os.flush();
                    sz = os.size();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "Error: " + e.getMessage());
                    error = true;
                }
            }
        }

        TcpWrite tcpWrite = new TcpWrite();
        Thread threadWrite = new Thread(tcpWrite);
        threadWrite.start();
        try {
            Log.d(TAG, "Escrevendo dados...");
            threadWrite.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.e(TAG, "Error: " + e.getMessage());
            return -1;
        }

        if (tcpWrite.isError()) {
            Log.e(TAG, "Erro ao escrever dados");
            return -1;
        }
        Log.d(TAG, "Dados escritos com sucesso");
        return tcpWrite.getSz();
    }

    /**
     * Lê os bytes disponíveis do socket.
     * @param isTransactionRsp true se for a resposta de uma transação (lê até não haver mais dados).
     * @param timeout Timeout de leitura da resposta de transação, em milissegundos.
     * @return Bytes lidos, ou null em caso de erro ou se nada foi lido.
     */
    byte[] readAll(boolean isTransactionRsp, int timeout) {
        class TcpReadAll implements Runnable {
            private boolean error;
            private byte[] rdBuffer;
            /**
             * Stays 0 when nothing arrives, which the caller reports as an error and turns into
             * null.
             */
            private int numReadTotal;

            public byte[] getRdBuffer() {
                return rdBuffer;
            }

            public int getNumReadTotal() {
                return numReadTotal;
            }

            public boolean isError() {
                return error;
            }

            public void run() {
                try {
                    DataInputStream is = new DataInputStream(socket.getInputStream());
                    // Default read wait of 4000 ms, replaced below by the caller's timeout for
                    // transaction replies.
                    socket.setSoTimeout(4000 * 1);

                    ArrayList<Byte> readArray = new ArrayList<>();

                    int sz;
                    byte[] rdBuffer = new byte[8192];

                    // Se for uma rsp de transação, continua lendo enquanto houver dados
                    // disponíveis após 100ms, concatenando tudo o que foi recebido.
                    if (isTransactionRsp) {
                        // The first read blocks up to timeout ms; when it elapses a
                        // SocketTimeoutException ends the thread with error set.
                        socket.setSoTimeout(timeout);
                        do {
                            sz = is.read(rdBuffer);
                            if (sz != -1) {
                                numReadTotal = numReadTotal + sz;
                                readArray.addAll(Utilidades.bytes2array(false,
                                        Arrays.copyOf(rdBuffer, sz)
                                ));
                            }
                            try {
                                // The 100 ms pause lets more data arrive before available() is
                                // checked, so a reply split across packets is joined; a gap longer
                                // than that ends the read early.
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                Log.e(TAG, "Error: " + e.getMessage());
                                error = true;
                            }
                            // Clearing the buffer is not needed for correctness, because only the
                            // first sz bytes are ever copied.
                            Arrays.fill(rdBuffer, (byte) 0);
                        } while (is.available() > 0);
                        this.rdBuffer = Utilidades.array2bytes(false, readArray);
                    } else {
                        // Non-transaction replies take a single read of at most 8192 bytes;
                        // anything beyond stays unread in the stream.
                        sz = is.read(rdBuffer);
                        if (sz != -1) {
                            numReadTotal = sz;
                            this.rdBuffer = Arrays.copyOf(rdBuffer, sz);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "Error: " + e.getMessage());
                    error = true;
                }
            }
        }

        TcpReadAll tcpReadAll = new TcpReadAll();
        Thread threadReadAll = new Thread(tcpReadAll);
        threadReadAll.start();
        try {
            Log.d(TAG, "Lendo dados...");
            threadReadAll.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.e(TAG, "Error: " + e.getMessage());
            return null;
        }

        // Returns null both on error and when zero bytes were read, for example when the peer
        // closed the connection (read returns -1).
        if (tcpReadAll.isError() || tcpReadAll.getNumReadTotal() == 0) {
            Log.e(TAG, "Erro ao ler dados");
            return null;
        }
        Log.d(TAG, "Dados lidos com sucesso");
        return tcpReadAll.getRdBuffer();
    }

    boolean isConnected() {
        // Copied to a local so the null check and isClosed see the same object even if another
        // thread clears the field.
        Socket socket = this.socket;
        return socket != null && !socket.isClosed();
    }
}

/*
 * Holds the TCP side of the scale link for Comm. Its connection methods return -9999 without using
 * the socket, and only the continuous read time is stored and returned.
 */
package com.altania.e1.Balanca;

import java.net.Socket;

final class CommTCP {
    enum Timeouts{
        TCPWriteTimeout(250), /// Tempo TimeOut de escrita TCP
        TCPReadTimeout(500);  /// Tempo TimeOut de leitura TCP

        int valor;

        Timeouts(int valor) {
            this.valor = valor;
        }
    }

    private Socket socket;
    private int continuousReadTime;

    // TCP sem suporte: todas as operacoes retornam -9999
    int escrever(byte[] buffer, int length) {
        return -9999;
    }

    int ler(byte[] buffer, int length) {
        return -9999;
    }

    int directIO(byte[] buffEnt, int cbEntrada, byte[] buffSai, int cbSaida) {
        return -9999;
    }

    int fechar() {
        return -9999;
    }

    int abrir(String IP, int Porta) {
        return -9999;
    }

    int getContinuousReadTime() {
        return continuousReadTime;
    }

    /**
     * Stored only; no other method in this class reads it.
     */
    void setContinuousReadTime(int continuousReadTime) {
        this.continuousReadTime = continuousReadTime;
    }
}

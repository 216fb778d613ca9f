/*
 * Routes scale I/O through one active link at a time, either a CommSerial or a CommTCP, chosen by
 * which abrir overload succeeds. The tipoConexao field records the active link, and the matching
 * object must also be non-null for escrever, ler, directIO and fechar to reach it; otherwise they
 * return PORTA_FECHADA. Callers must open before reading or writing, and must close before opening
 * again, because a second abrir returns CONEXAO_ATIVA. The continuous read time is kept here and
 * copied into whichever link opens.
 */
package com.altania.e1.Balanca;

import com.altania.e1.Impressora.Utilidades.CodigoErro;

final class Comm {
    enum TipoConexao {
        SemConexao(0),
        ConexaoSerial(1),
        ConexaoTCP(2);

        int valor;

        TipoConexao(int valor) {
            this.valor = valor;
        }
    }

    private CommSerial serial;
    private CommTCP TCP;
    /**
     * Set to a link type only after that link's abrir returns 0, and set back to SemConexao by
     * fechar.
     */
    private TipoConexao tipoConexao;
    /**
     * Kept even when no link is open, so a value set before abrir still reaches the link once it
     * opens.
     */
    private int continuousReadTime = 500;

    Comm() {
        setTipoConexao(TipoConexao.SemConexao);
    }

    TipoConexao getTipoConexao() {
        return tipoConexao;
    }

    private void setTipoConexao(TipoConexao tipoConexao) {
        this.tipoConexao = tipoConexao;
    }

    // -6: conexao ja em uso
    int abrir(int baudrate, int dataBits, char parity, int stopBits) {
        if (serial != null) {
            return CodigoErro.CONEXAO_ATIVA;
        }
        // The type check also rejects opening serial while a TCP link is active. For example,
        // abrir(9600, 8, 'n', 1) during ConexaoTCP returns CONEXAO_ATIVA.
        if (getTipoConexao() != TipoConexao.SemConexao) {
            return CodigoErro.CONEXAO_ATIVA;
        }
        // A new CommSerial is made for each attempt and dropped on failure, so serial != null
        // holds only while a serial link is open.
        serial = new CommSerial();
        int ret = serial.abrir(baudrate, dataBits, parity, stopBits);
        if (ret == 0) {
            setTipoConexao(TipoConexao.ConexaoSerial);
            // Pushes the stored read time into the new link, because a new CommSerial starts with
            // its own value at 0.
            serial.setContinuousReadTime(getContinuousReadTime());
        } else {
            serial = null;
        }
        return ret;
    }

    int abrir(String IP, int Porta) {
        if (TCP != null) {
            return CodigoErro.CONEXAO_ATIVA;
        }
        if (getTipoConexao() != TipoConexao.SemConexao) {
            return CodigoErro.CONEXAO_ATIVA;
        }
        TCP = new CommTCP();
        // With the CommTCP shown, this returns -9999, so TCP goes back to null and the type stays
        // SemConexao.
        int ret = TCP.abrir(IP, Porta);
        if (ret == 0) {
            setTipoConexao(TipoConexao.ConexaoTCP);
            TCP.setContinuousReadTime(getContinuousReadTime());
        } else {
            TCP = null;
        }
        return ret;
    }

    // -4: conexao nao aberta
    int escrever(byte[] buffer, int length) {
        // A null object under a matching type gives PORTA_FECHADA, and so does the SemConexao
        // case.
        switch (getTipoConexao()) {
            case ConexaoSerial: {
                if (serial == null) {
                    return CodigoErro.PORTA_FECHADA;
                } else {
                    return serial.escrever(buffer, length);
                }
            }
            case ConexaoTCP: {
                if (TCP == null) {
                    return CodigoErro.PORTA_FECHADA;
                } else {
                    return TCP.escrever(buffer, length);
                }
            }
            default: {
                return CodigoErro.PORTA_FECHADA;
            }
        }
    }

    int ler(byte[] buffer, int length, boolean continuous) {
        switch (getTipoConexao()) {
            case ConexaoSerial: {
                if (serial == null) {
                    return CodigoErro.PORTA_FECHADA;
                } else {
                    return serial.ler(buffer, length, continuous);
                }
            }
            case ConexaoTCP: {
                if (TCP == null) {
                    return CodigoErro.PORTA_FECHADA;
                } else {
                    return TCP.ler(buffer, length);  // TODO: Sem suporte para função continua
                }
            }
            default: {
                return CodigoErro.PORTA_FECHADA;
            }
        }
    }

    int directIO(byte[] entrada, int cbEntrada, byte[] saida, int cbSaida, boolean continuous) {
        // Null arrays become empty and negative counts become 0, so the links never get null or a
        // negative length. For example, directIO(null, -1, out, 4, false) sends a zero-length
        // write and then reads up to 4 bytes.
        byte[] buffEnt = entrada == null ? new byte[0] : entrada;
        cbEntrada = cbEntrada < 0 ? 0 : cbEntrada;
        byte[] buffSai = saida == null ? new byte[0] : saida;
        cbSaida = cbSaida < 0 ? 0 : cbSaida;
        switch (getTipoConexao()) {
            case ConexaoSerial: {
                if (serial == null) {
                    return CodigoErro.PORTA_FECHADA;
                } else {
                    return serial.directIO(buffEnt, cbEntrada, buffSai, cbSaida, continuous);
                }
            }
            case ConexaoTCP: {
                if (TCP == null) {
                    return CodigoErro.PORTA_FECHADA;
                } else {
                    return TCP.directIO(buffEnt, cbEntrada, buffSai, cbSaida);  // TODO: Sem suporte para função continua
                }
            }
            default: {
                return CodigoErro.PORTA_FECHADA;
            }
        }
    }

    int fechar() {
        int result;
        switch (getTipoConexao()) {
            case ConexaoSerial: {
                if (serial == null) {
                    return CodigoErro.PORTA_FECHADA;
                }
                result = serial.fechar();
                // A failed close keeps the object and the link, so fechar can be called again.
                if (result != 0) {
                    return result;
                }
                serial = null;
                break;
            }
            case ConexaoTCP: {
                if (TCP == null) {
                    return CodigoErro.PORTA_FECHADA;
                }
                result = TCP.fechar();
                // Unlike the serial branch, the TCP object is dropped and the type is reset
                // whatever fechar returns, and that result is passed back.
                TCP = null;
                break;
            }
            default: {
                return CodigoErro.PORTA_FECHADA;
            }
        }
        // Reached only after a successful serial close or after any TCP close.
        setTipoConexao(TipoConexao.SemConexao);
        return result;
    }

    int getContinuousReadTime() {
        return continuousReadTime;
    }

    void setContinuousReadTime(int continuousReadTime) {
        // Updates the open link as well as the stored value. With no link open, the value is only
        // stored, and the next successful abrir applies it.
        switch (getTipoConexao()) {
            case ConexaoSerial: {
                if (serial != null)
                    serial.setContinuousReadTime(continuousReadTime);
                break;
            }
            case ConexaoTCP: {
                if (TCP != null)
                    TCP.setContinuousReadTime(continuousReadTime);
                break;
            }
        }
        this.continuousReadTime = continuousReadTime;
    }
}

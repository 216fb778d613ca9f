package com.altania.e1.Comunicacao;

import android.content.Context;

import com.altania.e1.Impressora.Utilidades.CodigoErro;
import com.altania.e1.Impressora.Utilidades.Inteiro;
import com.altania.e1.Servico.ServicoE1;

/**
 * Conexao com o dispositivo. O estado e estatico: todas as instancias (impressora, SAT, servico)
 * usam o mesmo link.
 * Tipos: 0 nenhuma, 1 USB (ConUSB), 5 SmartPOS (ConSmartPOS), 10 servico E1 (ConServico, so
 * aberta e fechada pelo ServicoE1).
 */
public class Conexao {

    /**
     * Static, so every instance and every caller sees one link.
     */
    private static int tipo = 0;
    /** Conexao aberta pelo ConUSB ao conectar a impressora (0 nenhuma, 1 USB). */
    private static int tipoExterna = 0;
    private static String param1 = "";
    private static int param2 = 0;
    private static byte[] prtData = new byte[0];

    /**
     * @return 0, -2 tipo invalido, -3 modelo invalido, -6 ja existe uma conexao aberta, ou o erro
     * do transporte
     */
    public int Abrir(Context contexto, int tipo, String modelo, String conexao, int parametro) {
        // A second open is refused unless the open link was made by ConUSB with the same type and
        // model. In that case it returns 0 without touching the stored parameters.
        if (Conexao.tipo != 0) {
            // A conexao aberta pelo ConUSB serve a quem abre o mesmo tipo e modelo
            if ((tipoExterna != 0) && (tipo == Conexao.tipo) && param1.equals(modelo))
                return 0;
            return CodigoErro.CONEXAO_ATIVA;
        }

        int ret;
        switch (tipo) {
            case 1:
                ret = ConUSB.abrir(modelo);
                break;
            case 5:
                ret = ConSmartPOS.abrir(contexto, modelo);
                break;
            case 10:
                // Type 10 is opened only from inside ServicoE1. The check runs before any socket
                // is made.
                if (!ServicoE1.isAutServico())
                    return CodigoErro.ERRO_ABERTURA_NAO_AUTORIZADA;
                // For type 10, parametro is the connect timeout in ms passed to ConServico.
                ret = ConServico.abrir(conexao, parametro);
                break;
            default:
                return CodigoErro.TIPO_INVALIDO;
        }

        // State is recorded only on success, so a failed open leaves the type at 0.
        if (ret == 0) {
            Conexao.tipo = tipo;
            param1 = modelo;
            param2 = parametro;
        }
        return ret;
    }

    /**
     * A conexao USB aberta pelo ConUSB continua aberta ate a impressora ser desconectada.
     */
    public int Fechar() {
        int ret;
        switch (tipo) {
            case 0:
                return CodigoErro.PORTA_FECHADA;
            case 1:
                // A link opened by ConUSB is kept. Closing returns 0 and leaves the state
                // untouched.
                if (tipoExterna == 1)
                    return 0;
                // The result of ConUSB.fechar is ignored, so closing type 1 always reports 0.
                ConUSB.fechar();
                ret = 0;
                break;
            case 5:
                ret = ConSmartPOS.fechar();
                break;
            case 10:
                if (!ServicoE1.isAutServico())
                    return CodigoErro.ERRO_FECHAMENTO_NAO_AUTORIZADO;
                ret = ConServico.fechar();
                break;
            default:
                return CodigoErro.TIPO_INVALIDO;
        }
        // State is cleared even when the transport reports an error, so the next Abrir starts from
        // type 0.
        cleanConnection();
        return ret;
    }

    /**
     * @return o numero de bytes escritos, ou um codigo negativo
     */
    public int Escrever(byte[] dados) {
        switch (tipo) {
            case 0:
                return CodigoErro.PORTA_FECHADA;
            case 1:
                return ConUSB.escrever(dados);
            case 5:
                return ConSmartPOS.escrever(dados);
            case 10:
                return ConServico.escrever(dados);
            default:
                return CodigoErro.TIPO_INVALIDO;
        }
    }

    /**
     * Le a resposta do dispositivo, que fica em prtData.
     *
     * @return o numero de bytes lidos; no servico (tipo 10), 0; ou um codigo negativo
     */
    public int Ler(byte[] dados) {
        // There is no case for type 5, so Ler on the SmartPOS returns TIPO_INVALIDO. The dados
        // argument is not used; the reply lands in prtData.
        switch (tipo) {
            case 0:
                return CodigoErro.PORTA_FECHADA;
            case 1:
                return ConUSB.ler(false);
            case 10:
                // Resposta do servico: 0, ou um codigo negativo
                return ConServico.ler(ServicoE1.getServiceTimeout());
            default:
                return CodigoErro.TIPO_INVALIDO;
        }
    }

    /**
     * Dados recebidos do servico (tipo 10), lidos so a pedido do ServicoE1.
     */
    public byte[] ReceberDados(Inteiro ret, int timeout) {
        // When the type is not 10, the result is -4 if no link is open and -2 (invalid type, as
        // listed for Abrir) otherwise.
        if (tipo != 10)
            ret.setValor(tipo == 0 ? -4 : -2);
        else if (!ServicoE1.isAutServico())
            ret.setValor(CodigoErro.ERRO_FUNCAO_NAO_CHAMADA_PELO_SERVICO);
        else
            ret.setValor(ConServico.ler(timeout));
        // Returns the shared prtData array itself, or null on any nonzero code. On failure,
        // prtData still holds the previous reply.
        return (ret.getValor() == 0) ? prtData : null;
    }

    public static int getTipo() {
        return tipo;
    }

    /**
     * Setters write the state directly with none of the checks Abrir and Fechar apply.
     */
    public static void setTipo(int tipo) {
        Conexao.tipo = tipo;
    }

    public static int getTipoExterna() {
        return tipoExterna;
    }

    public static void setTipoExterna(int tipoExterna) {
        Conexao.tipoExterna = tipoExterna;
    }

    public static void setParam1(String param1) {
        Conexao.param1 = param1;
    }

    public static void setParam2(int param2) {
        Conexao.param2 = param2;
    }

    public static byte[] getPrtData() {
        return prtData;
    }

    public static void setPrtData(byte[] prtData) {
        Conexao.prtData = prtData;
    }

    /** Esquece a conexao (a impressora USB foi desconectada ou a conexao fechada). */
    public static void cleanConnection() {
        // prtData is not reset, so the last reply outlives the connection.
        tipo = 0;
        tipoExterna = 0;
        param1 = "";
        param2 = 0;
    }

    /** Dispositivo de impressao do SmartPOS (nome no SDK do dispositivo). */
    public static String getNextPrintDevice() {
        return ConSmartPOS.IMPRESSORA;
    }
}

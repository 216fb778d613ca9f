package br.com.talrezo.interfaceautomacao;

/**
 * A aplicação de pagamento respondeu que o terminal não está configurado.
 */
public class TerminalNaoConfiguradoExcecao extends Exception {

    /**
     * Thrown by realizaTransacao when the reply code is RESPOSTA_TERMINAL_NAO_CONFIGURADO.
     */
    public TerminalNaoConfiguradoExcecao(String mensagem) {
        super(mensagem);
    }
}

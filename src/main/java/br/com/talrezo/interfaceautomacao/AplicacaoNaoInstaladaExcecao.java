package br.com.talrezo.interfaceautomacao;

/**
 * A aplicação de pagamento não está instalada no equipamento.
 */
public class AplicacaoNaoInstaladaExcecao extends Exception {

    /**
     * Thrown by Transacoes.realizaTransacao when no activity on the device answers the request
     * intent.
     */
    public AplicacaoNaoInstaladaExcecao(String mensagem) {
        super(mensagem);
    }
}

package br.com.talrezo.interfaceautomacao;

/**
 * Modalidade de pagamento da transação.
 */
public enum ModalidadesPagamento {
    /**
     * This is the only constant, so the enum can hold no other value.
     */
    PAGAMENTO_DESCONHECIDO
}

package br.com.talrezo.interfaceautomacao;

/**
 * Situação informada à aplicação de pagamento na confirmação de uma transação.
 */
public enum StatusTransacao {
    /**
     * Set on Confirmacoes through informaStatusTransacao and sent as transactionStatus.
     */
    CONFIRMADO_AUTOMATICO,
    CONFIRMADO_MANUAL,
    DESFEITO_MANUAL
}

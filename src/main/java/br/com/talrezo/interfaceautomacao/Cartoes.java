package br.com.talrezo.interfaceautomacao;

/**
 * Tipos de cartão de uma transação.
 */
public enum Cartoes {
    /**
     * Set on EntradaTransacao through informaTipoCartao and sent under TransactionInput.CARD_TYPE.
     */
    CARTAO_CREDITO,
    CARTAO_DEBITO,
    CARTAO_DESCONHECIDO
}

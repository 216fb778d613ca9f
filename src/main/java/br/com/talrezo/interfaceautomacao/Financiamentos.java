package br.com.talrezo.interfaceautomacao;

/**
 * Formas de financiamento de uma venda a crédito.
 */
public enum Financiamentos {
    /**
     * Set on EntradaTransacao through informaTipoFinanciamento and sent under
     * TransactionInput.FIN_TYPE.
     */
    A_VISTA,
    PARCELADO_EMISSOR,
    PARCELADO_ESTABELECIMENTO,
    FINANCIAMENTO_NAO_DEFINIDO
}

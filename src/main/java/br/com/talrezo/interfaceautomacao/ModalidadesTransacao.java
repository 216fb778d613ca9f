package br.com.talrezo.interfaceautomacao;

/**
 * Modalidade (on-line ou off-line) da transação.
 */
public enum ModalidadesTransacao {
    /**
     * This is the only constant, so the enum can hold no other value.
     */
    MODALIDADE_DESCONHECIDA
}

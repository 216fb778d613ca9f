package br.com.talrezo.interfaceautomacao;

/**
 * Provedores da transação.
 */
public enum Provedores {
    /**
     * This is the only constant, so the enum can hold no other value.
     */
    PROVEDOR_DESCONHECIDO
}

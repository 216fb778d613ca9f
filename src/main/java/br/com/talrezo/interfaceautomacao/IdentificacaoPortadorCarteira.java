package br.com.talrezo.interfaceautomacao;

/**
 * Identificação do portador numa carteira digital.
 */
public enum IdentificacaoPortadorCarteira {
    /**
     * This is the only constant, so the enum can hold no other value.
     */
    IDENTIFICACAO_DESCONHECIDA
}

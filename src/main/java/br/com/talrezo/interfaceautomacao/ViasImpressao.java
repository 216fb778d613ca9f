package br.com.talrezo.interfaceautomacao;

/**
 * Vias do comprovante a imprimir.
 */
public enum ViasImpressao {
    VIA_NENHUMA,
    VIA_CLIENTE,
    VIA_ESTABELECIMENTO,
    VIA_CLIENTE_E_ESTABELECIMENTO
}

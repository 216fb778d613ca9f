package br.com.talrezo.interfaceautomacao;

/**
 * Operações que a automação pode pedir à aplicação de pagamento.
 */
public enum Operacoes {
    /**
     * Passed to the EntradaTransacao constructor and sent under TransactionInput.OPERATION.
     */
    VENDA,
    CANCELAMENTO,
    ADMINISTRATIVA,
    OPERACAO_DESCONHECIDA
}

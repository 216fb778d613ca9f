/*
 * Collects the input of one transaction. The constructor fixes the operation and the automation
 * id, and the chained informa* setters fill the optional values, each returning this so calls can
 * be strung together. Transacoes.realizaTransacao then turns the object into a URI with
 * InputParser, under keys taken from TransactionInput constants. Fields never informed stay null.
 */
package br.com.talrezo.interfaceautomacao;

import br.com.talrezo.interfaceautomacao.espec.TransactionInput;
import br.com.talrezo.interfaceautomacao.parser.UriClass;
import br.com.talrezo.interfaceautomacao.parser.UriDateFieldName;
import br.com.talrezo.interfaceautomacao.parser.UriEnumFieldName;
import br.com.talrezo.interfaceautomacao.parser.UriPrimitiveFieldName;

import java.util.Date;

/**
 * Classe referente aos dados de entrada de uma transacao.
 */
@UriClass(TransactionInput.INPUT)
public class EntradaTransacao {

    @UriEnumFieldName(TransactionInput.OPERATION)
    private Operacoes operacao;

    @UriPrimitiveFieldName(TransactionInput.POS_ID)
    private String idTransacaoAutomacao;

    /**
     * Kept as text in cents, so R$ 12,34 travels as "1234".
     */
    @UriPrimitiveFieldName(TransactionInput.AMOUNT)
    private String valorTotal;

    @UriEnumFieldName(TransactionInput.CARD_TYPE)
    private Cartoes tipoCartao;

    @UriEnumFieldName(TransactionInput.FIN_TYPE)
    private Financiamentos tipoFinanciamento;

    /**
     * Primitive, so it stays 0 when informaNumeroParcelas is never called.
     */
    @UriPrimitiveFieldName(TransactionInput.INSTALLMENTS)
    private int numeroParcelas;

    @UriDateFieldName(TransactionInput.ORIG_DATETIME)
    private Date dataHoraTransacaoOriginal;

    /**
     * dataHoraTransacaoOriginal and refLocal identify the original sale for a cancellation.
     * Nothing here checks that operacao is CANCELAMENTO when they are set.
     */
    @UriPrimitiveFieldName(TransactionInput.REF_LOCAL)
    private String refLocal;

    public EntradaTransacao(Operacoes operacao, String idTransacaoAutomacao) {
        this.operacao = operacao;
        this.idTransacaoAutomacao = idTransacaoAutomacao;
    }

    /**
     * Metodo utilizado para informar o valor total da transacao, em centavos e sem separadores.
     */
    public EntradaTransacao informaValorTotal(String valorTotal) {
        this.valorTotal = valorTotal;
        return this;
    }

    public EntradaTransacao informaTipoCartao(Cartoes tipoCartao) {
        this.tipoCartao = tipoCartao;
        return this;
    }

    public EntradaTransacao informaTipoFinanciamento(Financiamentos tipoFinanciamento) {
        this.tipoFinanciamento = tipoFinanciamento;
        return this;
    }

    public EntradaTransacao informaNumeroParcelas(int numeroParcelas) {
        this.numeroParcelas = numeroParcelas;
        return this;
    }

    /**
     * Metodo utilizado para informar a data e hora da transacao original a ser cancelada.
     */
    public EntradaTransacao informaDataHoraTransacaoOriginal(Date dataHoraTransacaoOriginal) {
        this.dataHoraTransacaoOriginal = dataHoraTransacaoOriginal;
        return this;
    }

    /**
     * Metodo utilizado para informar a referencia local da transacao original a ser cancelada.
     */
    public EntradaTransacao informaRefLocal(String refLocal) {
        this.refLocal = refLocal;
        return this;
    }

    /**
     * Only operation and id have accessors, and neither has a setter, so both stay as given to the
     * constructor.
     */
    public String obtemIdTransacaoAutomacao() {
        return this.idTransacaoAutomacao;
    }

    public Operacoes obtemOperacao() {
        return this.operacao;
    }
}

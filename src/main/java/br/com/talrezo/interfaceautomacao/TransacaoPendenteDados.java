package br.com.talrezo.interfaceautomacao;

import br.com.talrezo.interfaceautomacao.parser.UriClass;
import br.com.talrezo.interfaceautomacao.parser.UriPrimitiveFieldName;

import java.io.Serializable;

/**
 * Dados da transação pendente na aplicação de pagamento, devolvidos a ela para resolver a
 * pendência.
 */
@UriClass("pendingTransaction")
public class TransacaoPendenteDados implements Serializable {

    protected static final long serialVersionUID = 1L;

    /**
     * There are no setters, so these fields are filled only by OutputParser from the reply's
     * pendingTransactionData URI.
     */
    @UriPrimitiveFieldName("transactionNsu")
    private String nsuTransacao;

    @UriPrimitiveFieldName("authorizationCode")
    private String codigoAutorizacao;
}

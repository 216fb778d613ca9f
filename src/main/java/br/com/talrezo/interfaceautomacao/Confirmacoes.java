/*
 * Holds a confirmation or an undo of a transaction. Transacoes.confirmaTransacao and
 * resolvePendencia turn it into a URI through InputParser and send it to the payment application
 * without waiting for a reply, so both setters must be called before sending.
 */
package br.com.talrezo.interfaceautomacao;

import br.com.talrezo.interfaceautomacao.parser.UriClass;
import br.com.talrezo.interfaceautomacao.parser.UriEnumFieldName;
import br.com.talrezo.interfaceautomacao.parser.UriPrimitiveFieldName;

/**
 * Confirmação (ou desfazimento) de uma transação, enviada à aplicação de pagamento.
 */
@UriClass("confirmation")
public class Confirmacoes {

    @UriPrimitiveFieldName("confirmTransactionIdentifier")
    private String identificadorConfirmacaoTransacao;

    @UriEnumFieldName("transactionStatus")
    private StatusTransacao statusTransacao;

    public void informaIdentificadorConfirmacaoTransacao(String identificadorConfirmacaoTransacao) {
        this.identificadorConfirmacaoTransacao = identificadorConfirmacaoTransacao;
    }

    /**
     * Chooses between confirmed automatically, confirmed manually and undone manually.
     */
    public void informaStatusTransacao(StatusTransacao statusTransacao) {
        this.statusTransacao = statusTransacao;
    }
}

/*
 * Carries the automation's identity and the features it handles. Transacoes.realizaTransacao
 * converts it into its own URI next to the transaction input on every call. Every field is set
 * only by the constructor and the class has no getters or setters, so one instance describes the
 * automation for the lifetime of its Transacoes.
 */
package br.com.talrezo.interfaceautomacao;

import br.com.talrezo.interfaceautomacao.parser.UriClass;
import br.com.talrezo.interfaceautomacao.parser.UriPrimitiveFieldName;

/**
 * Identificação da automação comercial e dos recursos que ela trata, enviada à aplicação de
 * pagamento com cada transação.
 */
@UriClass("automation")
public class DadosAutomacao {

    @UriPrimitiveFieldName("automationIdentifier")
    private String identificadorAutomacao;

    @UriPrimitiveFieldName("automationName")
    private String nomeAutomacao;

    @UriPrimitiveFieldName("automationVersion")
    private String versaoAutomacao;

    @UriPrimitiveFieldName("supportsChange")
    private boolean suportaTroco;

    @UriPrimitiveFieldName("supportsDiscount")
    private boolean suportaDesconto;

    @UriPrimitiveFieldName("supportsDifferentiatedVoucher")
    private boolean suportaViasDiferenciadas;

    @UriPrimitiveFieldName("supportsReducedVoucher")
    private boolean suportaViaReduzida;

    /**
     * Enviada à parte, como objeto próprio, por {@link Transacoes}.
     */
    final Personalizacao personalizacao;

    /**
     * personalizacao is read directly by Transacoes through package access and handed to
     * criaIntent as a separate third object, so it does not go into this object's URI.
     */
    public DadosAutomacao(String identificadorAutomacao, String nomeAutomacao, String versaoAutomacao,
                          boolean suportaTroco, boolean suportaDesconto, boolean suportaViasDiferenciadas,
                          boolean suportaViaReduzida, Personalizacao personalizacao) {
        this.identificadorAutomacao = identificadorAutomacao;
        this.nomeAutomacao = nomeAutomacao;
        this.versaoAutomacao = versaoAutomacao;
        this.suportaTroco = suportaTroco;
        this.suportaDesconto = suportaDesconto;
        this.suportaViasDiferenciadas = suportaViasDiferenciadas;
        this.suportaViaReduzida = suportaViaReduzida;
        this.personalizacao = personalizacao;
    }
}

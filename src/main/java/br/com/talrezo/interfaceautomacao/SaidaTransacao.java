package br.com.talrezo.interfaceautomacao;

import br.com.talrezo.interfaceautomacao.parser.UriArrayFieldName;
import br.com.talrezo.interfaceautomacao.parser.UriClass;
import br.com.talrezo.interfaceautomacao.parser.UriDateFieldName;
import br.com.talrezo.interfaceautomacao.parser.UriEnumFieldName;
import br.com.talrezo.interfaceautomacao.parser.UriObjectFieldName;
import br.com.talrezo.interfaceautomacao.parser.UriPrimitiveFieldName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Classe referente aos dados retornados por uma transacao.
 */
@UriClass("output")
public class SaidaTransacao implements Serializable {

    /**
     * Changing this value makes instances serialised with the current value fail to deserialise,
     * because the stream's version no longer matches.
     */
    protected static final long serialVersionUID = 1L;

    /**
     * The annotation string, not the Java field name, holds the external key. Renaming the field
     * leaves "change" untouched, while editing the string alters the key.
     */
    @UriPrimitiveFieldName("change")
    private String valorTroco;

    @UriPrimitiveFieldName("discount")
    private String valorDesconto;

    @UriPrimitiveFieldName("amount")
    private String valorTotal;

    @UriPrimitiveFieldName("currencyCode")
    private String codigoMoeda;

    @UriPrimitiveFieldName("balanceVoucher")
    private String saldoVoucher;

    @UriPrimitiveFieldName("dueAmount")
    private String valorDevido;

    @UriPrimitiveFieldName("fiscalDocument")
    private String documentoFiscal;

    @UriPrimitiveFieldName("transactionNsu")
    private String nsuTransacao;

    @UriPrimitiveFieldName("terminalNsu")
    private String nsuTerminal;

    @UriPrimitiveFieldName("authorizationCode")
    private String codigoAutorizacao;

    @UriPrimitiveFieldName("transactionIdentifier")
    private String identificadorTransacaoAutomacao;

    @UriPrimitiveFieldName("confirmTransactionIdentifier")
    private String identificadorConfirmacaoTransacao;

    @UriPrimitiveFieldName("establishmentIdentifier")
    private String identificadorEstabelecimento;

    @UriPrimitiveFieldName("pointOfSaleIdentifier")
    private String identificadorPontoCaptura;

    @UriPrimitiveFieldName("establishmentName")
    private String nomeEstabelecimento;

    /**
     * Starts as OPERACAO_DESCONHECIDA, so an output without an informed operation still yields a
     * non-null enum.
     */
    @UriEnumFieldName("operation")
    private Operacoes operacao = Operacoes.OPERACAO_DESCONHECIDA;

    /**
     * Date fields use a separate date annotation, unlike the plain string and int fields. They
     * start as null.
     */
    @UriDateFieldName("dateTimeTransaction")
    private Date dataHoraTransacao;

    @UriPrimitiveFieldName("numberOfInstallments")
    private int numeroParcelas = 0;

    @UriDateFieldName("predatedDate")
    private Date dataPredatado;

    /**
     * Starts as FINANCIAMENTO_NAO_DEFINIDO. Its setter and getter keep it non-null.
     */
    @UriEnumFieldName("financingType")
    private Financiamentos tipoFinanciamento = Financiamentos.FINANCIAMENTO_NAO_DEFINIDO;

    /**
     * Starts as PROVEDOR_DESCONHECIDO. Both its setter and its getter map null back to this value.
     */
    @UriEnumFieldName("provider")
    private Provedores provedor = Provedores.PROVEDOR_DESCONHECIDO;

    @UriPrimitiveFieldName("providerName")
    private String nomeProvedor;

    @UriPrimitiveFieldName("uniqueId")
    private String uniqueID;

    /**
     * Starts as CARTAO_DESCONHECIDO. Both its setter and its getter map null back to this value.
     */
    @UriEnumFieldName("cardType")
    private Cartoes tipoCartao = Cartoes.CARTAO_DESCONHECIDO;

    @UriPrimitiveFieldName("cardEntranceMode")
    private String modoEntradaCartao;

    @UriPrimitiveFieldName("maskedPan")
    private String panMascarado;

    @UriPrimitiveFieldName("standardMaskedPan")
    private String panMascaradoPadrao;

    /**
     * This key is written in underscore form, unlike the camel case keys around it. It must be
     * kept exactly as written, because the annotation string is the key.
     */
    @UriPrimitiveFieldName("password_verification_mode")
    private String modoVerificacaoSenha;

    @UriPrimitiveFieldName("cardName")
    private String nomeCartao;

    @UriPrimitiveFieldName("standardCardName")
    private String nomeCartaoPadrao;

    @UriPrimitiveFieldName("cardHolderName")
    private String nomePortadorCartao;

    @UriPrimitiveFieldName("cardAid")
    private String aidCartao;

    /**
     * This enum field, like paymentMode and walletUserId below, has no initial value. It stays
     * null until its setter is called.
     */
    @UriEnumFieldName("onoff")
    private ModalidadesTransacao modalidadeTransacao;

    @UriEnumFieldName("paymentMode")
    private ModalidadesPagamento modalidadePagamento;

    @UriEnumFieldName("walletUserId")
    private IdentificacaoPortadorCarteira idPortadorCarteira;

    /**
     * Starts as true, so an output whose confirmation flag was never informed reports through
     * obtemInformacaoConfirmacao that confirmation is required. Flipping this default changes
     * behaviour for every output built without calling informaRequerConfirmacao.
     */
    @UriPrimitiveFieldName("requiresConfirmation")
    private boolean requerConfirmacao = true;

    /**
     * Sentinel starting value. Until informaResultadoTransacao is called, obtemResultadoTransacao
     * returns -999999 rather than 0, so a caller can tell an output that never received a result
     * apart from one whose result was set to 0. Changing this number changes that check for every
     * caller comparing against it.
     */
    @UriPrimitiveFieldName("transactionResult")
    private int resultadoTransacao = -999999;

    @UriPrimitiveFieldName("resultMessage")
    private String mensagemResultado;

    @UriPrimitiveFieldName("networkResponse")
    private String respostaRede;

    /**
     * Starts as VIA_NENHUMA, so no receipt copy is reported until informaViasImprimir is called.
     */
    @UriEnumFieldName("printReceipts")
    private ViasImpressao viasImprimir = ViasImpressao.VIA_NENHUMA;

    /**
     * List fields use the array annotation. They stay null until informed, and their getters turn
     * null into a new empty list.
     */
    @UriArrayFieldName("fullVoucher")
    private List<String> comprovanteCompleto;

    @UriArrayFieldName("differentiatedShopVoucher")
    private List<String> comprovanteDiferenciadoLoja;

    @UriArrayFieldName("differentiatedHolderVoucher")
    private List<String> comprovanteDiferenciadoPortador;

    @UriArrayFieldName("reducedHolderVoucher")
    private List<String> comprovanteReduzidoPortador;

    /**
     * The key text must be kept exactly as written. Correcting its spelling would change the key
     * this flag is exchanged under.
     */
    @UriPrimitiveFieldName("graphicReceptExists")
    private boolean existeComprovanteGrafico = false;

    @UriPrimitiveFieldName("storeKeeperGraphicReceipt")
    private String comprovanteGraficoLojista;

    @UriPrimitiveFieldName("holderGraphicReceipt")
    private String comprovanteGraficoPortador;

    @UriPrimitiveFieldName("originalValue")
    private String valorOriginal;

    @UriDateFieldName("dateTimeOriginalTransaction")
    private Date dataHoraTransacaoOriginal;

    @UriPrimitiveFieldName("nsuOriginalTransaction")
    private String nsuTransacaoOriginal;

    @UriPrimitiveFieldName("originalAuthorizationCode")
    private String codigoAutorizacaoOriginal;

    @UriPrimitiveFieldName("originalTerminalNsu")
    private String nsuTerminalOriginal;

    @UriPrimitiveFieldName("pendingTransactionExists")
    private boolean existeTransacaoPendente = false;

    /**
     * Nested object mapped under "pendingTransactionData". It stays null unless
     * informaDadosTransacaoPendente is called.
     */
    @UriObjectFieldName("pendingTransactionData")
    private TransacaoPendenteDados dadosTransacaoPendente;

    /**
     * Metodo utilizado para informar o identificador do estabelecimento
     * comercial para esta transacao.
     *
     * @param identificadorEstabelecimento
     *            {@link String} Identificador do estabelecimento comercial
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaIdentificadorEstabelecimento(String identificadorEstabelecimento) {
        this.identificadorEstabelecimento = identificadorEstabelecimento;
        return this;
    }

    /**
     * Metodo utilizado para informar o provedor a ser utilizado para esta
     * transacao.
     *
     * @param provedor
     *            Enum Provedores com o provedor utilizado.
     * @return {@link SaidaTransacao}
     */
    @Deprecated
    public SaidaTransacao informaProvedor(Provedores provedor) {
        // Null is normalised to PROVEDOR_DESCONHECIDO on write, so the field keeps the non-null
        // state set up by its initialiser.
        this.provedor = (provedor == null) ? Provedores.PROVEDOR_DESCONHECIDO : provedor;
        return this;
    }

    /**
     * Metodo utilizado para informar o nome do provedor a ser utilizado para esta
     * transacao.
     *
     * @param nomeProvedor
     *            {@link String} Nome do provedor utilizado na transação
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaNomeProvedor(String nomeProvedor) {
        this.nomeProvedor = nomeProvedor;
        return this;
    }

    /**
     * Metodo utilizado para informar o cartao a ser utilizado para esta
     * transacao.
     *
     * @param tipoCartao
     *            Enum Cartoes com o tipo de cartao utilizado na transacao
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaTipoCartao(Cartoes tipoCartao) {
        // Null is normalised to CARTAO_DESCONHECIDO on write, matching the field initialiser and
        // the fallback in obtemTipoCartao.
        this.tipoCartao = (tipoCartao == null) ? Cartoes.CARTAO_DESCONHECIDO : tipoCartao;
        return this;
    }

    /**
     * Metodo utilizado para informar a forma de financiamento a ser utilizado
     * para esta transacao.
     *
     * @param tipoFinanciamento
     *            Enum Financiamentos com o tipo de financiamento para a transacao
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaTipoFinanciamento(Financiamentos tipoFinanciamento) {
        // Null is normalised to FINANCIAMENTO_NAO_DEFINIDO on write, matching the field
        // initialiser and the fallback in obtemTipoFinanciamento.
        this.tipoFinanciamento = (tipoFinanciamento == null) ? Financiamentos.FINANCIAMENTO_NAO_DEFINIDO : tipoFinanciamento;
        return this;
    }

    /**
     * Metodo utilizado para informar o numero de parcelas para esta transacao.
     *
     * @param numeroParcelas
     *            int com o numero de parcelas da transacao
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaNumeroParcelas(int numeroParcelas) {
        // No range check is done: zero, negative or any other int is stored as given. The default
        // is 0.
        this.numeroParcelas = numeroParcelas;
        return this;
    }

    /**
     * Metodo utilizado para informar a data de pagamento do predatado para esta
     * transacao.
     *
     * @param dataPredatado
     *            {@link Date} com a data do predatado
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaDataPredatado(Date dataPredatado) {
        // The Date reference is stored directly. A null value leaves obtemDataPredatado returning
        // null.
        this.dataPredatado = dataPredatado;
        return this;
    }

    /**
     * Metodo utilizado para informar a lista de impressao diferenciada para o lojista
     * para esta transacao.
     *
     * @param comprovanteDiferenciadoLoja
     *            {@link List<String>} de {@link String} com a impressao para o
     *            lojista
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaComprovanteDiferenciadoLoja(List<String> comprovanteDiferenciadoLoja) {
        // The list reference is stored, not copied. A null value makes the getter hand out a new
        // empty list.
        this.comprovanteDiferenciadoLoja = comprovanteDiferenciadoLoja;
        return this;
    }

    /**
     * Metodo utilizado para informar a lista de impressao diferenciada para o cliente
     * para esta transacao.
     *
     * @param comprovanteDiferenciadoPortador
     *            {@link List<String>} de {@link String} com a impressao para o
     *            cardholder
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaComprovanteDiferenciadoPortador(List<String> comprovanteDiferenciadoPortador) {
        // The list reference is stored, not copied. A null value makes the getter hand out a new
        // empty list.
        this.comprovanteDiferenciadoPortador = comprovanteDiferenciadoPortador;
        return this;
    }

    /**
     * Metodo utilizado para informar o código de moeda desta transacao.
     *
     * @param codigoMoeda
     *            {@link String} com o código de moeda desta transacao.
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaCodigoMoeda(String codigoMoeda) {
        this.codigoMoeda = codigoMoeda;
        return this;
    }

    /**
     * Metodo utilizado para informar o valor total desta transacao.
     *
     * @param valorTotal
     *            {@link String} com o valor total desta transacao.
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaValorTotal(String valorTotal) {
        this.valorTotal = valorTotal;
        return this;
    }

    /**
     * Metodo utilizado para informar o valor original da transacao original a
     * ser cancelada.
     *
     * @param valorOriginal
     *            {@link String} com o valor da transacao original a ser
     *            cancelada
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaValorOriginal(String valorOriginal) {
        this.valorOriginal = valorOriginal;
        return this;
    }

    /**
     * Metodo utilizado para informar o NSU da transacao.
     *
     * @param nsuTransacao
     *            {@link String} com o NSU da transacao
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaNsuHost(String nsuTransacao) {
        // Writes to nsuTransacao, which is exchanged under the key "transactionNsu". The method
        // name says host, but the field and key do not.
        this.nsuTransacao = nsuTransacao;
        return this;
    }

    /**
     * Metodo utilizado para informar o NSU original da transacao original a
     * ser cancelada.
     *
     * @param nsuTransacaoOriginal
     *            {@link String} com o NSU da transacao original a ser
     *            cancelada
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaNsuHostOriginal(String nsuTransacaoOriginal) {
        // Writes nsuTransacaoOriginal, exchanged under the key "nsuOriginalTransaction".
        this.nsuTransacaoOriginal = nsuTransacaoOriginal;
        return this;
    }

    /**
     * Metodo utilizado para informar o identificador do ponto de captura para
     * esta transacao.
     *
     * @param identificadorPontoCaptura
     *            {@link String} Identificador do ponto de captura da transacao
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaIdentificadorPontoCaptura(String identificadorPontoCaptura) {
        this.identificadorPontoCaptura = identificadorPontoCaptura;
        return this;
    }

    /**
     * Metodo utilizado para informar o codigo de autorizacao desta transacao.
     *
     * @param codigoAutorizacao
     *            {@link String} com o codigo de autorizacao desta transacao.
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaCodigoAutorizacao(String codigoAutorizacao) {
        this.codigoAutorizacao = codigoAutorizacao;
        return this;
    }

    /**
     * Metodo utilizado para informar o codigo de autorizacao original da
     * transacao original a ser cancelada.
     *
     * @param codigoAutorizacaoOriginal
     *            {@link String} com o codigo de autorizacao original da
     *            transacao original a ser cancelada
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaCodigoAutorizacaoOriginal(String codigoAutorizacaoOriginal) {
        this.codigoAutorizacaoOriginal = codigoAutorizacaoOriginal;
        return this;
    }

    /**
     * Metodo utilizado para informar o comprovante completo desta transacao.
     *
     * @param comprovanteCompleto
     *            {@link List<String>} de {@link String} com o comprovante
     *            completo desta transacao.
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaComprovanteCompleto(List<String> comprovanteCompleto) {
        // The list reference is stored, not copied. Later changes made by the caller to the same
        // list are seen through obtemComprovanteCompleto.
        this.comprovanteCompleto = comprovanteCompleto;
        return this;
    }

    /**
     * Metodo utilizado para informar a data e hora da transacao original.
     *
     * @param dataHoraTransacaoOriginal
     *            {@link Date} com a data e hora da transacao original
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaDataHoraTransacaoOriginal(Date dataHoraTransacaoOriginal) {
        // The Date reference is stored directly and is shared with obtemDataHoraTransacaoOriginal.
        this.dataHoraTransacaoOriginal = dataHoraTransacaoOriginal;
        return this;
    }

    /**
     * Metodo utilizado para informar a data e hora desta transacao.
     *
     * @param dataHoraTransacao
     *            {@link Date} com a data e hora desta transacao.
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaDataHoraTransacao(Date dataHoraTransacao) {
        // The Date reference is stored directly, and obtemDataHoraTransacao returns that same
        // object. Mutating the Date afterwards changes this output's value.
        this.dataHoraTransacao = dataHoraTransacao;
        return this;
    }

    /**
     * Metodo utilizado para informar o comprovante reduzido do portador para
     * esta transacao.
     *
     * @param comprovanteReduzidoPortador
     *            {@link List<String>} de {@link String} com o comprovante
     *            reduzido do portador.
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaComprovanteReduzidoPortador(List<String> comprovanteReduzidoPortador) {
        // The list reference is stored, not copied. A null value makes the getter hand out a new
        // empty list.
        this.comprovanteReduzidoPortador = comprovanteReduzidoPortador;
        return this;
    }

    /**
     * Metodo utilizado para informar o documento fiscal desta transacao.
     *
     * @param documentoFiscal
     *            {@link String} com o documento fiscal desta transacao.
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaDocumentoFiscal(String documentoFiscal) {
        this.documentoFiscal = documentoFiscal;
        return this;
    }

    /**
     * Metodo utilizado para informar o nome do cartao desta transacao.
     *
     * @param nomeCartao
     *            {@link String} com o nome do cartao desta transacao.
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaNomeCartao(String nomeCartao) {
        this.nomeCartao = nomeCartao;
        return this;
    }

    /**
     * Metodo utilizado para informar o valor do troco para esta transacao.
     *
     * @param valorTroco
     *            {@link String} com o valor do troco para esta transacao.
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaValorTroco(String valorTroco) {
        this.valorTroco = valorTroco;
        return this;
    }

    /**
     * Metodo utilizado para informar o valor do desconto para esta transacao.
     *
     * @param valorDesconto
     *            {@link String} com o valor do desconto para esta transacao.
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaValorDesconto(String valorDesconto) {
        this.valorDesconto = valorDesconto;
        return this;
    }

    /**
     * Metodo utilizado para informar mensagem de resultado desta transacao.
     *
     * @param mensagemResultado
     *            {@link String} com mensagem de resultado desta transacao.
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaMensagemResultado(String mensagemResultado) {
        this.mensagemResultado = mensagemResultado;
        return this;
    }

    /**
     * Metodo utilizado para informar se esta transacao requer confirmacao.
     *
     * @param requerConfirmacao
     *            {@code boolean} indicando se esta transacao requer confirmacao
     *            ou nao.
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaRequerConfirmacao(boolean requerConfirmacao) {
        this.requerConfirmacao = requerConfirmacao;
        return this;
    }

    /**
     * Metodo utilizado para informar o resultado da transacao.
     *
     * @param resultadoTransacao
     *            {@code int} com o resultado da transacao.
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaResultadoTransacao(int resultadoTransacao) {
        // Any int is accepted, including -999999, which is the value the field starts with.
        this.resultadoTransacao = resultadoTransacao;
        return this;
    }

    /**
     * Metodo utilizado para informar quais comprovantes devem ser impressos.
     *
     * @param viasImprimir
     *            Enum {@link ViasImpressao} com o tipo de comprovante
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaViasImprimir(ViasImpressao viasImprimir) {
        // Null is stored as given. obtemViasImprimir turns a null field into VIA_NENHUMA on read.
        this.viasImprimir = viasImprimir;
        return this;
    }

    /**
     * Metodo utilizado para informar qual foi a operacao realizada nesta
     * transacao.
     *
     * @param operacao
     *            Enum {@link Operacoes} com a operacao realizada
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaOperacao(Operacoes operacao) {
        // Null is stored as given, with no default substitution. obtemOperacao maps a null field
        // back to OPERACAO_DESCONHECIDA, so readers never see null from the getter.
        this.operacao = operacao;
        return this;
    }

    /**
     * Metodo utilizado para informar o identificador desta transacao.
     *
     * @param identificadorTransacaoAutomacao
     *            {@link String} com o identificador desta transacao.
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaIdentificadorTransacaoAutomacao(String identificadorTransacaoAutomacao) {
        this.identificadorTransacaoAutomacao = identificadorTransacaoAutomacao;
        return this;
    }

    /**
     * Metodo utilizado para informar o NSU do terminal para esta transacao.
     *
     * @param nsuTerminal
     *            {@link String} com o NSU do terminal para esta transacao.
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaNsuLocal(String nsuTerminal) {
        // Writes to nsuTerminal, which is exchanged under the key "terminalNsu".
        this.nsuTerminal = nsuTerminal;
        return this;
    }

    /**
     * Metodo utilizado para informar o modo de entrada do cartao na transacao.
     *
     * @param modoEntradaCartao
     *            {@link String} com o modo de entrada do cartao na transacao.
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaModoEntradaCartao(String modoEntradaCartao) {
        this.modoEntradaCartao = modoEntradaCartao;
        return this;
    }

    /**
     * Metodo utilizado para informar o PAN mascarado utilizado na transacao.
     *
     * @param panMascarado
     *            {@link String} com o PAN mascarado utilizado na transacao
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaPanMascarado(String panMascarado) {
        this.panMascarado = panMascarado;
        return this;
    }

    /**
     * Metodo utilizado para informar o modo de verificacao de senha
     * utilizado na transacao.
     *
     * @param modoVerificacaoSenha
     *            {@link String} com o modo de verificacao de senha utilizado na
     *            transacao
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaModoVerificacaoSenha(String modoVerificacaoSenha) {
        this.modoVerificacaoSenha = modoVerificacaoSenha;
        return this;
    }

    /**
     * Metodo utilizado informar o NSU do terminal do da transacao original a
     * ser cancelada.
     *
     * @param nsuTerminalOriginal
     *            {@link String} com o NSU do terminal do da transacao original
     *            a
     *            ser cancelada
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaNsuLocalOriginal(String nsuTerminalOriginal) {
        // Writes nsuTerminalOriginal, exchanged under the key "originalTerminalNsu".
        this.nsuTerminalOriginal = nsuTerminalOriginal;
        return this;
    }

    /**
     * Metodo utilizado para informar o codigo de resposta do provedor para
     * esta transacao.
     *
     * @param respostaRede
     *            {@link String} com o codigo de resposta do provedor para a
     *            transacao
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaCodigoRespostaProvedor(String respostaRede) {
        // Writes to respostaRede, which is exchanged under the key "networkResponse", despite the
        // provider wording in this method's name.
        this.respostaRede = respostaRede;
        return this;
    }

    /**
     * Metodo utilizado para informar o identificador de confirmacao da
     * transacao.
     *
     * @param identificadorConfirmacaoTransacao
     *            {@link String} com o identificador de confirmacao da
     *            transacao.
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaIdentificadorConfirmacaoTransacao(String identificadorConfirmacaoTransacao) {
        this.identificadorConfirmacaoTransacao = identificadorConfirmacaoTransacao;
        return this;
    }

    /**
     * Retorna a Data e hora desta transacao
     *
     * @return {@link Date} com a data e hora desta transacao
     */
    public Date obtemDataHoraTransacao() {
        // Returns the stored Date object itself, or null if none was informed. There is no
        // fallback value.
        return this.dataHoraTransacao;
    }

    /**
     * Retorna o comrpovante completo desta transacao
     *
     * @return {@link List<String>} de {@link String} com o comprovante completo
     *         desta transacao
     */
    public List<String> obtemComprovanteCompleto() {
        // A null list yields a fresh empty ArrayList that is not stored in the field, so items
        // added to it are lost. Once a list has been informed, the very same reference is
        // returned, and changes to it alter this object's state.
        return (this.comprovanteCompleto == null) ? new ArrayList<String>() : this.comprovanteCompleto;
    }

    /**
     * Retorna a Data e hora da transacao original
     *
     * @return {@link Date} com a data e hora da transacao original
     */
    public Date obtemDataHoraTransacaoOriginal() {
        return this.dataHoraTransacaoOriginal;
    }

    /**
     * Retorna o nome do cartao utilizado na transacao
     *
     * @return {@link String} com o nome do cartao utilizado na transacao
     */
    public String obtemNomeCartao() {
        // Only null is replaced with "". An informed empty string is returned as it is.
        return (this.nomeCartao == null) ? "" : this.nomeCartao;
    }

    /**
     * Retorna o comprovante reduzido do portador
     *
     * @return {@link List<String>} de {@link String} do comprovante reduzido do
     *         portador
     */
    public List<String> obtemComprovanteReduzidoPortador() {
        // Null gives a new, unstored empty list, so additions to it are lost. Otherwise the stored
        // reference is returned.
        return (this.comprovanteReduzidoPortador == null) ? new ArrayList<String>() : this.comprovanteReduzidoPortador;
    }

    /**
     * Retorna o documento fiscal desta transacao
     *
     * @return {@link String} com o documento fiscal desta transacao
     */
    public String obtemDocumentoFiscal() {
        // Only null is replaced with "". Empty text is returned unchanged, with no "0" rule as
        // there is for amounts.
        return (this.documentoFiscal == null) ? "" : this.documentoFiscal;
    }

    /**
     * Retorna o valor de troco para esta transacao
     *
     * @return {@link String} com o valor de troco para esta transacao
     */
    public String obtemValorTroco() {
        // Amount getters treat null and empty alike and answer "0". Example: after
        // informaValorTroco("") this returns "0", while informaValorTroco("150") returns "150"
        // unchanged. The text is never parsed or checked as a number here.
        return ((this.valorTroco == null) || (this.valorTroco.isEmpty())) ? "0" : this.valorTroco;
    }

    /**
     * Retorna o valor de desconto para esta transacao
     *
     * @return {@link String} com o valor de desconto para esta transacao
     */
    public String obtemValorDesconto() {
        // Same rule as the change amount: null or empty gives "0", and any other text is returned
        // as stored.
        return ((this.valorDesconto == null) || (this.valorDesconto.isEmpty())) ? "0" : this.valorDesconto;
    }

    /**
     * Retorna o identificador do estabelecimento comercial
     *
     * @return {@link String} com o identificador do estabelecimento comercial
     */
    public String obtemIdentificadorEstabelecimento() {
        return (this.identificadorEstabelecimento == null) ? "" : this.identificadorEstabelecimento;
    }

    /**
     * Retorna o provedor utilizado para esta transacao
     *
     * @return {@link Provedores} com o valor do provedor utilizado para esta
     *         transacao
     */
    @Deprecated
    public Provedores obtemProvedor() {
        return (this.provedor == null) ? Provedores.PROVEDOR_DESCONHECIDO : this.provedor;
    }

    /**
     * Retorna o nome do provedor utilizado para esta transacao
     *
     * @return {@link String} com o nome do provedor utilizado para esta
     *         transacao
     */
    public String obtemNomeProvedor() {
        // Returns the raw field, which may be null. There is no "" fallback here, unlike
        // obtemNomeCartao.
        return this.nomeProvedor;
    }

    /**
     * Retorna a operacao realizada nesta transacao
     *
     * @return {@link Operacoes} com o valor da operacao realizada nesta
     *         transacao
     */
    public Operacoes obtemOperacao() {
        // The null guard covers both informaOperacao(null) and an instance whose field was never
        // initialised by the declaration default. The same applies to the other enum getters that
        // substitute a default.
        return (this.operacao == null) ? Operacoes.OPERACAO_DESCONHECIDA : this.operacao;
    }

    /**
     * Retorna o tipo do cartao utilizado na transacao
     *
     * @return {@link Cartoes} com o valor o tipo do cartao utilizado na
     *         transacao
     */
    public Cartoes obtemTipoCartao() {
        return (this.tipoCartao == null) ? Cartoes.CARTAO_DESCONHECIDO : this.tipoCartao;
    }

    /**
     * Retorna o tipo de financiamento utilizado nesta transacao
     *
     * @return {@link Financiamentos} com o valor o tipo de financiamento
     *         utilizado nesta transacao
     */
    public Financiamentos obtemTipoFinanciamento() {
        return (this.tipoFinanciamento == null) ? Financiamentos.FINANCIAMENTO_NAO_DEFINIDO : this.tipoFinanciamento;
    }

    /**
     * Retorna o numero de parcelas da transacao
     *
     * @return {@code int} com o valor do numero de parcelas da transacao
     */
    public int obtemNumeroParcelas() {
        return this.numeroParcelas;
    }

    /**
     * Retorna a data de pagamento do predatado para esta transacao
     *
     * @return {@link Date} com o valor do predatado
     */
    public Date obtemDataPredatado() {
        return this.dataPredatado;
    }

    /**
     * Retorna a impressao diferenciada para o lojista da transacao
     *
     * @return {@link List<String>} de {@link String} com a impressao
     *         diferenciada para o
     *         lojista da transacao
     */
    public List<String> obtemComprovanteDiferenciadoLoja() {
        // Null gives a new, unstored empty list. Otherwise the stored reference is returned.
        return (this.comprovanteDiferenciadoLoja == null) ? new ArrayList<String>() : this.comprovanteDiferenciadoLoja;
    }

    /**
     * Retorna a impressao diferenciada para o portador da transacao
     *
     * @return {@link List<String>} de {@link String} com a impressao
     *         diferenciada para o
     *         portador da transacao
     */
    public List<String> obtemComprovanteDiferenciadoPortador() {
        // Null gives a new, unstored empty list. Otherwise the stored reference is returned.
        return (this.comprovanteDiferenciadoPortador == null) ? new ArrayList<String>() : this.comprovanteDiferenciadoPortador;
    }

    /**
     * Retorna a mensagem de resultado desta transacao
     *
     * @return {@link String} com a mensagem de resultado desta transacao
     */
    public String obtemMensagemResultado() {
        return (this.mensagemResultado == null) ? "" : this.mensagemResultado;
    }

    /**
     * Retorna o codigo de moeda desta transacao
     *
     * @return {@link String} com o valor do codigo de moeda desta transacao
     */
    public String obtemCodigoMoeda() {
        // Null becomes "", not a default currency code.
        return (this.codigoMoeda == null) ? "" : this.codigoMoeda;
    }

    /**
     * Retorna o valor total desta transacao
     *
     * @return {@link String} com o valor do valor total desta transacao
     */
    public String obtemValorTotal() {
        // Null or empty total gives "0". Unlike the identifier getters, which only replace null
        // with "", this getter also replaces an empty string.
        return ((this.valorTotal == null) || (this.valorTotal.isEmpty())) ? "0" : this.valorTotal;
    }

    /**
     * Retorna o valor da transacao original a ser cancelada
     *
     * @return {@link String} com o valor da transacao original a ser cancelada
     */
    public String obtemValorOriginal() {
        // Null or empty original amount gives "0", following the same rule as the other amount
        // getters.
        return ((this.valorOriginal == null) || (this.valorOriginal.isEmpty())) ? "0" : this.valorOriginal;
    }

    /**
     * Retorna o NSU da transacao
     *
     * @return {@link String} com o NSU da transacao
     */
    public String obtemNsuHost() {
        return (this.nsuTransacao == null) ? "" : this.nsuTransacao;
    }

    /**
     * Retorna o NSU da transacao original a ser cancelada
     *
     * @return {@link String} com o NSU da transacao original a ser cancelada
     */
    public String obtemNsuHostOriginal() {
        return (this.nsuTransacaoOriginal == null) ? "" : this.nsuTransacaoOriginal;
    }

    /**
     * Retorna o identificador do ponto de captura da transacao
     *
     * @return {@link String} com o valor do identificador do ponto de captura
     *         da transacao
     */
    public String obtemIdentificadorPontoCaptura() {
        return (this.identificadorPontoCaptura == null) ? "" : this.identificadorPontoCaptura;
    }

    /**
     * Retorna se a transacao requer confirmacao
     *
     * @return {@code boolean} indicando se a transacao requer
     *         {@code true} requer confirmacao, ou {@code false} nao.
     */
    public boolean obtemInformacaoConfirmacao() {
        // Exposes requerConfirmacao. It starts as true unless informaRequerConfirmacao changed it.
        return this.requerConfirmacao;
    }

    /**
     * Retorna a(s) via(s) do(s) comprovante(s) a ser(em) impressa(s)/Mostrada(s)
     *
     * @return Enum {@link ViasImpressao} com a(s) via(s) do(s) comprovante(s) a(s) ser(em)
     *         impressa(s)/Mostrada(s)
     */
    public ViasImpressao obtemViasImprimir() {
        // Callers always get a non-null value here. A null field reads as VIA_NENHUMA, the same
        // value as the field default.
        return (this.viasImprimir == null) ? ViasImpressao.VIA_NENHUMA : this.viasImprimir;
    }

    /**
     * Retorna o resultado desta transacao
     *
     * @return {@code int} com o resultado desta transacao
     */
    public int obtemResultadoTransacao() {
        return this.resultadoTransacao;
    }

    /**
     * Retorna o codigo de autorizacao desta transacao
     *
     * @return {@link String} com o codigo de autorizacao desta transacao
     */
    public String obtemCodigoAutorizacao() {
        return (this.codigoAutorizacao == null) ? "" : this.codigoAutorizacao;
    }

    /**
     * Retorna o codigo de autorizacao da transacao original a ser cancelada
     *
     * @return {@link String} com o codigo de autorizacao da transacao original
     *         a ser cancelada
     */
    public String obtemCodigoAutorizacaoOriginal() {
        return (this.codigoAutorizacaoOriginal == null) ? "" : this.codigoAutorizacaoOriginal;
    }

    /**
     * Retorna o identificador desta transacao
     *
     * @return {@link String} com o identificador desta transacao
     */
    public String obtemIdentificadorTransacaoAutomacao() {
        return (this.identificadorTransacaoAutomacao == null) ? "" : this.identificadorTransacaoAutomacao;
    }

    /**
     * Retorna o NSU do terminal para esta transacao
     *
     * @return {@link String} com o NSU do terminal para esta transacao
     */
    public String obtemNsuLocal() {
        return (this.nsuTerminal == null) ? "" : this.nsuTerminal;
    }

    /**
     * Retorna o modo de entrada do cartao utilizado na transacao
     *
     * @return {@link String} com o modo de entrada do cartao utilizado na
     *         transacao
     */
    public String obtemModoEntradaCartao() {
        return (this.modoEntradaCartao == null) ? "" : this.modoEntradaCartao;
    }

    /**
     * Retorna o PAN mascarado utilizado na transacao
     *
     * @return {@link String} com o PAN mascarado utilizado na transacao
     */
    public String obtemPanMascarado() {
        return (this.panMascarado == null) ? "" : this.panMascarado;
    }

    /**
     * Retorna o modo de verificacao de senha utilizado na transacao
     *
     * @return {@link String} com o modo de verificacao de senha utilizado na
     *         transacao
     */
    public String obtemModoVerificacaoSenha() {
        return (this.modoVerificacaoSenha == null) ? "" : this.modoVerificacaoSenha;
    }

    /**
     * Retorna o NSU do terminal da transacao original a ser cancelada
     *
     * @return {@link String} com o NSU do terminal da transacao original a ser
     *         cancelada
     */
    public String obtemNsuLocalOriginal() {
        return (this.nsuTerminalOriginal == null) ? "" : this.nsuTerminalOriginal;
    }

    /**
     * Retorna o codigo de resposta do provedor para a transacao
     *
     * @return {@link String} com o codigo de resposta do provedor para a
     *         transacao
     */
    public String obtemCodigoRespostaProvedor() {
        return (this.respostaRede == null) ? "" : this.respostaRede;
    }

    /**
     * Retorna o identificador de confirmacao da transacao
     *
     * @return {@link String} com o identificador de confirmacao da transacao
     */
    public String obtemIdentificadorConfirmacaoTransacao() {
        return (this.identificadorConfirmacaoTransacao == null) ? "" : this.identificadorConfirmacaoTransacao;
    }

    /**
     * Retorna se ha ou nao alguma transacao pendente
     *
     * @return {@code boolean} indicando se existe ou nao transacao pendente
     *         {@code true} existe transacao pendente {@code false} nao existe
     *         transacao pendente
     */
    public boolean existeTransacaoPendente() {
        // Independent of dadosTransacaoPendente. This can be true while
        // obtemDadosTransacaoPendente returns null, or false while data is present.
        return this.existeTransacaoPendente;
    }

    /**
     * Informa se existe transacao pendente neste equipamento
     *
     * @param existeTransacaoPendente
     *            {@code boolean} indicando se existe ou nao transacao pendente
     */
    public void informaExisteTransacaoPendente(boolean existeTransacaoPendente) {
        // Returns void, unlike most informa methods, so it cannot be chained. It does not touch
        // dadosTransacaoPendente.
        this.existeTransacaoPendente = existeTransacaoPendente;
    }

    /**
     * Retorna a transacao pendente neste equipamento.
     *
     * @return {@link TransacaoPendenteDados} com os dados da transacao pendente
     *         neste equipamento.
     */
    public TransacaoPendenteDados obtemDadosTransacaoPendente() {
        return this.dadosTransacaoPendente;
    }

    /**
     * Informa os dados da transacao pendente neste equipamento.
     *
     * @param dadosTransacaoPendente
     *            {@link TransacaoPendenteDados} com os dados da transacao pendente neste equipamento.
     */
    public void informaDadosTransacaoPendente(TransacaoPendenteDados dadosTransacaoPendente) {
        // Returns void and cannot be chained. It does not update existeTransacaoPendente.
        this.dadosTransacaoPendente = dadosTransacaoPendente;
    }

    /**
     * Retorna o saldo do voucher desta transacao
     *
     * @return {@link String} com o saldo do voucher desta transacao
     */
    public String obtemSaldoVoucher() {
        // Returns the raw field, so it may be null. Unlike valorTotal or valorTroco, no "0"
        // substitution is done for this amount.
        return this.saldoVoucher;
    }

    /**
     * Metodo utilizado para informar o saldo do voucher desta transacao.
     *
     * @param saldoVoucher
     *            {@link String} com o saldo do voucher desta transacao.
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaSaldoVoucher(String saldoVoucher) {
        this.saldoVoucher = saldoVoucher;
        return this;
    }

    /**
     * Retorna o valor devido do voucher desta transacao
     *
     * @return {@link String} com o valor devido do voucher desta transacao
     */
    public String obtemValorDevido() {
        // Returns the raw field, so it may be null. There is no "0" fallback here, unlike the
        // other amount getters.
        return this.valorDevido;
    }

    /**
     * Metodo utilizado para informar o valor devido do voucher desta
     * transacao.
     *
     * @param valorDevido
     *            {@link String} com o valor devido do voucher desta transacao.
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaValorDevido(String valorDevido) {
        this.valorDevido = valorDevido;
        return this;
    }

    /**
     * Retorna o nome do estabelecimento comercial
     *
     * @return {@link String} com o nome do estabelecimento comercial
     */
    public String obtemNomeEstabelecimento() {
        // Returns the raw field, which may be null. obtemIdentificadorEstabelecimento, by
        // contrast, substitutes "".
        return this.nomeEstabelecimento;
    }

    /**
     * Metodo utilizado para informar o nome do estabelecimento comercial.
     *
     * @param nomeEstabelecimento
     *            {@link String} com o nome do estabelecimento comercial desta
     *            transacao.
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaNomeEstabelecimento(String nomeEstabelecimento) {
        this.nomeEstabelecimento = nomeEstabelecimento;
        return this;
    }

    /**
     * Retorna o PAN mascarado padrao utilizado na transacao
     *
     * @return {@link String} com o PAN mascarado padrao utilizado na transacao
     */
    public String obtemPanMascaradoPadrao() {
        // Returns the raw field, which may be null. obtemPanMascarado, by contrast, substitutes
        // "".
        return this.panMascaradoPadrao;
    }

    /**
     * Metodo utilizado para informar o PAN mascarado padrao desta transacao.
     *
     * @param panMascaradoPadrao
     *            {@link String} com o PAN mascarado padrao desta transacao.
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaPanMascaradoPadrao(String panMascaradoPadrao) {
        this.panMascaradoPadrao = panMascaradoPadrao;
        return this;
    }

    /**
     * Retorna o nome do cartao padrao desta transacao
     *
     * @return {@link String} com o nome do cartao padrao desta transacao
     */
    public String obtemNomeCartaoPadrao() {
        // Returns the raw field, which may be null. obtemNomeCartao, by contrast, substitutes "".
        return this.nomeCartaoPadrao;
    }

    /**
     * Metodo utilizado para informar o nome do cartao padrao desta transacao.
     *
     * @param nomeCartaoPadrao
     *            {@link String} com o nome do cartao padrao desta transacao.
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaNomeCartaoPadrao(String nomeCartaoPadrao) {
        this.nomeCartaoPadrao = nomeCartaoPadrao;
        return this;
    }

    /**
     * Retorna o nome do portador do cartao desta transacao
     *
     * @return {@link String} com o nome do portador do cartao desta transacao
     */
    public String obtemNomePortadorCartao() {
        // Returns the raw field, which may be null.
        return this.nomePortadorCartao;
    }

    /**
     * Metodo utilizado para informar o nome do portador do cartao desta
     * transacao.
     *
     * @param nomePortadorCartao
     *            {@link String} com o nome do portador do cartao desta transacao.
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaNomePortadorCartao(String nomePortadorCartao) {
        this.nomePortadorCartao = nomePortadorCartao;
        return this;
    }

    /**
     * Retorna o aid do cartao utilizado na transacao retornada
     *
     * @return {@link String} com o aid do cartao utilizado na transacao
     *         retornada
     */
    public String obtemAidCartao() {
        // Returns the raw field, which may be null.
        return this.aidCartao;
    }

    /**
     * Metodo utilizado para informar o AID do cartao utilizado na transacao
     * retornada.
     *
     * @param aidCartao
     *            {@link String} com o AID do cartao utilizado na transacao
     *            retornada.
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaAidCartao(String aidCartao) {
        this.aidCartao = aidCartao;
        return this;
    }

    /**
     * Indica se ha ou nao comprovante grafico nesta transacao
     *
     * @return {@code boolean} indicando se existe (ou nao) comprovante grafico
     *         nesta transacao
     */
    public boolean comprovanteGraficoDisponivel() {
        // This flag is independent of the two graphic receipt strings. Informing
        // comprovanteGraficoLojista or comprovanteGraficoPortador does not set it, so callers must
        // set both the flag and the strings.
        return this.existeComprovanteGrafico;
    }

    /**
     * Metodo utilizado para informar se existe um comprovante grafico nesta
     * transacao.
     *
     * @param existeComprovanteGrafico
     *            {@code boolean} indicando se existe (ou nao) comprovante
     *            grafico nesta transacao
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaExisteComprovanteGrafico(boolean existeComprovanteGrafico) {
        this.existeComprovanteGrafico = existeComprovanteGrafico;
        return this;
    }

    /**
     * Retorna o comprovante grafico do lojista desta transacao
     *
     * @return {@link String} com o comprovante grafico do lojista desta
     *         transacao
     */
    public String obtemComprovanteGraficoLojista() {
        // Returns the raw field, which may be null. Whether a graphic receipt exists is read
        // separately through comprovanteGraficoDisponivel.
        return this.comprovanteGraficoLojista;
    }

    /**
     * Metodo utilizado para informar o comprovante grafico do lojista desta
     * transacao.
     *
     * @param comprovanteGraficoLojista
     *            {@link String} com o comprovante grafico do lojista desta
     *            transacao.
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaComprovanteGraficoLojista(String comprovanteGraficoLojista) {
        this.comprovanteGraficoLojista = comprovanteGraficoLojista;
        return this;
    }

    /**
     * Retorna o comprovante grafico do portador desta transacao
     *
     * @return {@link String} com o comprovante grafico do portador desta
     *         transacao
     */
    public String obtemComprovanteGraficoPortador() {
        // Returns the raw field, which may be null. It is not tied to existeComprovanteGrafico.
        return this.comprovanteGraficoPortador;
    }

    /**
     * Metodo utilizado para informar o comprovante grafico do portador desta
     * transacao.
     *
     * @param comprovanteGraficoPortador
     *            {@link String} com o comprovante grafico do portador desta
     *            transacao.
     * @return {@link SaidaTransacao}
     */
    public SaidaTransacao informaComprovanteGraficoPortador(String comprovanteGraficoPortador) {
        this.comprovanteGraficoPortador = comprovanteGraficoPortador;
        return this;
    }

    /**
     * Metodo utilizado para informar a modalidade de transacao utilizada
     *
     * @param modalidadeTransacao
     *            {@link ModalidadesTransacao} com a modalidade de transacao
     *            utilizada
     */
    public void informaModalidadeTransacao(ModalidadesTransacao modalidadeTransacao) {
        // Returns void, so it cannot take part in a chain of informa calls. Null is stored as
        // given.
        this.modalidadeTransacao = modalidadeTransacao;
    }

    /**
     * Metodo utilizado para obter a modalidade de transacao utilizada
     *
     * @return {@link ModalidadesTransacao} com a modalidade de transacao
     *         utilizada
     */
    public ModalidadesTransacao obtemModalidadeTransacao() {
        // May return null. This enum field has no initialiser, and neither this getter nor its
        // setter substitutes a default.
        return this.modalidadeTransacao;
    }

    /**
     * Metodo utilizado obter a ModalidadePagamento utilizada
     *
     * @return {@link ModalidadesPagamento} com a modalidade de pagamento
     *         utilizada
     */
    public ModalidadesPagamento obtemModalidadePagamento() {
        // May return null. There is no default for the payment mode, unlike the card, operation
        // and financing enums.
        return this.modalidadePagamento;
    }

    /**
     * Metodo utilizado para informar a modalidade de pagamento utilizada
     *
     * @param modalidadePagamento
     *            {@link ModalidadesPagamento} com a modalidade de pagamento
     *            utilizada
     */
    public void informaModalidadePagamento(ModalidadesPagamento modalidadePagamento) {
        // Returns void and is not chainable. Null is stored as given.
        this.modalidadePagamento = modalidadePagamento;
    }

    /**
     * Metodo utilizado obter a IdentificacaoPortadorCarteira utilizada
     *
     * @return {@link IdentificacaoPortadorCarteira} com a identificacao do
     *         portador
     */
    public IdentificacaoPortadorCarteira obtemIdentificacaoPortadorCarteira() {
        // May return null. No default is applied on either write or read.
        return this.idPortadorCarteira;
    }

    /**
     * Metodo utilizado para informar a IdentificacaoPortadorCarteira
     *
     * @param idPortadorCarteira
     *            {@link IdentificacaoPortadorCarteira} com a identificacao do
     *            portador
     */
    public void informaIdentificacaoPortadorCarteira(IdentificacaoPortadorCarteira idPortadorCarteira) {
        // Returns void and is not chainable. Null is stored as given.
        this.idPortadorCarteira = idPortadorCarteira;
    }

    /**
     * Metodo utilizado para informar o codigo unico da transacao
     *
     * @param uniqueID
     *            {@link String} com o uniqueID
     */
    public void informaUniqueID(String uniqueID) {
        // Returns void and is not chainable. The value is stored with no null or empty handling.
        this.uniqueID = uniqueID;
    }

    /**
     * Metodo utilizado para obter o codigo unico da transacao
     *
     * @return {@link String} com o uniqueID
     */
    public String obtemUniqueID() {
        // Returns the raw field, which may be null.
        return this.uniqueID;
    }
}

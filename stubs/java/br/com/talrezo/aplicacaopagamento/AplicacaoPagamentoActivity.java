/*
 * Stand-in for the payment application, another app on the device that the automation reaches
 * through Transacoes (card entry, terminal, acquirer). Tests declare it as
 * installed for Transacoes.ACAO and start it with the Intent the automation sent.
 */
package br.com.talrezo.aplicacaopagamento;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;

import br.com.talrezo.interfaceautomacao.Cartoes;
import br.com.talrezo.interfaceautomacao.Financiamentos;
import br.com.talrezo.interfaceautomacao.Operacoes;
import br.com.talrezo.interfaceautomacao.SaidaTransacao;
import br.com.talrezo.interfaceautomacao.Transacoes;
import br.com.talrezo.interfaceautomacao.ViasImpressao;
import br.com.talrezo.interfaceautomacao.espec.TransactionInput;
import br.com.talrezo.interfaceautomacao.parser.DateParser;
import br.com.talrezo.interfaceautomacao.parser.InputParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Aprova a operação pedida com o valor, cartão, financiamento e parcelas da entrada; gera NSU,
 * autorização e os comprovantes (cada linha com sua quebra). Responde "terminal não configurado" ou com uma transação
 * pendente só quando o teste pede.
 */
public class AplicacaoPagamentoActivity extends Activity {

    public static boolean terminalNaoConfigurado;
    public static boolean transacaoPendente;

    /** URIs de confirmação e de transação pendente recebidas, na ordem de chegada. */
    public static final List<Uri> confirmacoes = new ArrayList<>();
    public static final List<Uri> pendenciasResolvidas = new ArrayList<>();

    private static int ultimoNsu;
    private final Random random = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri entrada = null;
        Uri automacao = null;
        for (String texto : getIntent().getStringArrayExtra(Transacoes.EXTRA_URIS)) {
            Uri uri = Uri.parse(texto);
            switch (uri.getLastPathSegment()) {
                case TransactionInput.INPUT: entrada = uri; break;
                case "automation": automacao = uri; break;
                case "confirmation": confirmacoes.add(uri); break;
                case "pendingTransaction": pendenciasResolvidas.add(uri); break;
            }
        }
        ResultReceiver resposta = getIntent().getParcelableExtra(Transacoes.EXTRA_RESPOSTA);
        if (resposta != null) {
            if (terminalNaoConfigurado) {
                resposta.send(Transacoes.RESPOSTA_TERMINAL_NAO_CONFIGURADO, null);
            } else {
                Bundle dados = new Bundle();
                dados.putString(Transacoes.EXTRA_SAIDA, realiza(entrada, automacao));
                resposta.send(Transacoes.RESPOSTA_SAIDA, dados);
            }
        }
        finish();
    }

    private String realiza(Uri entrada, Uri automacao) {
        try {
            Operacoes operacao = Operacoes.valueOf(entrada.getQueryParameter(TransactionInput.OPERATION));
            String valor = entrada.getQueryParameter(TransactionInput.AMOUNT);
            String cartao = entrada.getQueryParameter(TransactionInput.CARD_TYPE);
            String financiamento = entrada.getQueryParameter(TransactionInput.FIN_TYPE);
            String dataOriginal = entrada.getQueryParameter(TransactionInput.ORIG_DATETIME);
            boolean comComprovante = operacao == Operacoes.VENDA || operacao == Operacoes.CANCELAMENTO;
            String nsu = String.format("%06d", ++ultimoNsu);
            String autorizacao = String.format("%06d", random.nextInt(1000000));

            SaidaTransacao saida = new SaidaTransacao()
                    .informaOperacao(operacao)
                    .informaIdentificadorTransacaoAutomacao(entrada.getQueryParameter(TransactionInput.POS_ID))
                    .informaValorTotal(valor)
                    .informaTipoCartao(cartao == null ? null : Cartoes.valueOf(cartao))
                    .informaTipoFinanciamento(financiamento == null ? null : Financiamentos.valueOf(financiamento))
                    .informaNumeroParcelas(Integer.parseInt(entrada.getQueryParameter(TransactionInput.INSTALLMENTS)))
                    .informaNsuHost(nsu)
                    .informaCodigoAutorizacao(autorizacao)
                    .informaDataHoraTransacao(new Date())
                    .informaIdentificadorConfirmacaoTransacao(nsu + "-" + autorizacao)
                    .informaRequerConfirmacao(comComprovante)
                    .informaViasImprimir(comComprovante ? ViasImpressao.VIA_CLIENTE_E_ESTABELECIMENTO : ViasImpressao.VIA_NENHUMA)
                    .informaResultadoTransacao(0)
                    .informaMensagemResultado("TRANSACAO APROVADA");
            if (operacao == Operacoes.CANCELAMENTO) {
                saida.informaValorOriginal(valor)
                        .informaNsuLocalOriginal(entrada.getQueryParameter(TransactionInput.REF_LOCAL))
                        .informaDataHoraTransacaoOriginal(dataOriginal == null ? null : DateParser.string2Date(dataOriginal));
            }

            List<String> linhas = new ArrayList<>();
            linhas.add("COMPROVANTE " + operacao + "\n");
            linhas.add("CARTAO " + saida.obtemTipoCartao() + " " + saida.obtemTipoFinanciamento() + " " + saida.obtemNumeroParcelas() + "X\n");
            if (valor != null) {
                long centavos = Long.parseLong(valor);
                linhas.add(String.format("VALOR R$ %d,%02d\n", centavos / 100, centavos % 100));
            }
            linhas.add("NSU " + nsu + " AUT " + autorizacao + "\n");
            saida.informaComprovanteCompleto(linhas);
            if ("true".equals(automacao.getQueryParameter("supportsDifferentiatedVoucher"))) {
                saida.informaComprovanteDiferenciadoLoja(comVia("VIA ESTABELECIMENTO\n", linhas));
                saida.informaComprovanteDiferenciadoPortador(comVia("VIA CLIENTE\n", linhas));
            }

            InputParser resposta = new InputParser("aplicacaopagamento", "resposta");
            if (transacaoPendente) {
                saida.informaResultadoTransacao(-1).informaMensagemResultado("EXISTE TRANSACAO PENDENTE");
                saida.informaExisteTransacaoPendente(true);
                InputParser pendente = new InputParser("aplicacaopagamento", "resposta");
                pendente.addPath("pendingTransaction");
                pendente.addParameter("transactionNsu", nsu);
                pendente.addParameter("authorizationCode", autorizacao);
                resposta.addParameter(Transacoes.DADOS_TRANSACAO_PENDENTE, pendente.toString());
            }
            resposta.addObject(saida);
            return resposta.toString();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static List<String> comVia(String via, List<String> linhas) {
        List<String> comprovante = new ArrayList<>();
        comprovante.add(via);
        comprovante.addAll(linhas);
        return comprovante;
    }
}

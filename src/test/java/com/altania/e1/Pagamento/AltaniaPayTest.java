/*
 * Drives AltaniaPay end to end against a payment-application activity registered in Robolectric's
 * package manager, and checks three things: the JSON posted to a Handler, the confirmation URIs
 * the payment activity records, and the receipt text that reaches the SmartPOS printer. Setup
 * registers the activity for the Transacoes.ACAO intent, resets the payment activity's static
 * flags and lists, clears the printer and disables printing by default. Each test starts an
 * operation and calls conclui, which acts as Android by launching the payment activity for every
 * started intent and as the user by clicking dialog buttons in the given order, until a result
 * string arrives and is parsed.
 */
package com.altania.e1.Pagamento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import br.com.talrezo.aplicacaopagamento.AplicacaoPagamentoActivity;
import br.com.talrezo.interfaceautomacao.Transacoes;

import com.altania.e1.Pagamento.Controller.TipoImpressao;
import com.cloudpos.POSTerminal;
import com.cloudpos.printer.PrinterDevice;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AltaniaPayTest {

    /**
     * SIM and NAO are the positive and negative AlertDialog buttons that conclui clicks as
     * answers.
     */
    private static final int SIM = AlertDialog.BUTTON_POSITIVE;
    private static final int NAO = AlertDialog.BUTTON_NEGATIVE;

    private final Application app = RuntimeEnvironment.getApplication();
    private final ComponentName aplicacaoPagamento = new ComponentName(
            "br.com.talrezo.aplicacaopagamento", AplicacaoPagamentoActivity.class.getName());
    private final List<String> resultados = new ArrayList<>();
    /**
     * The handler is bound to the main looper, so messages are stored only when conclui idles that
     * looper; each message's obj is kept as a string.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), m -> resultados.add((String) m.obj));
    private final AltaniaPay pagamento = new AltaniaPay();
    private Activity activity;
    private PrinterDevice impressora;

    @Before
    public void instalaAplicacaoPagamento() throws Exception {
        // O equipamento com a aplicação de pagamento instalada.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(aplicacaoPagamento);
        // An implicit intent passed to startActivity only matches a filter that has the default
        // category, so both the action and the category are needed for the payment activity to be
        // found.
        IntentFilter filtro = new IntentFilter(Transacoes.ACAO);
        filtro.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(aplicacaoPagamento, filtro);
        // checkActivities(true) makes Robolectric's startActivity throw when no activity resolves
        // the intent; the test that removes the activity relies on this to reach the not-installed
        // path.
        shadowOf(app).checkActivities(true);
        // These are static and outlive a single test, so every flag and list is reset before each
        // one.
        AplicacaoPagamentoActivity.terminalNaoConfigurado = false;
        AplicacaoPagamentoActivity.transacaoPendente = false;
        AplicacaoPagamentoActivity.confirmacoes.clear();
        AplicacaoPagamentoActivity.pendenciasResolvidas.clear();
        // This is the device whose recorded commands impresso reads back as text.
        impressora = (PrinterDevice) POSTerminal.getInstance(app).getDevice(POSTerminal.DEVICE_NAME_PRINTER);
        impressora.clear();
        activity = Robolectric.setupActivity(Activity.class);
        // This is the default for every test; tests that check printing set a different type.
        pagamento.setTipoImpressao(TipoImpressao.IMPRESSAO_DESABILITADA);
    }

    /**
     * Faz o papel do Android (abre a aplicação de pagamento com cada Intent enviada) e do usuário
     * (responde os diálogos na ordem dada) até o resultado chegar ao Handler.
     */
    private JsonObject conclui(int... botoes) throws InterruptedException {
        // There is a ten-second wall-clock limit; the assertion at the top of the loop fails with
        // "sem resultado" once it has passed.
        long limite = System.currentTimeMillis() + 10000;
        int respondidos = 0;
        // Each pass idles the main looper, then handles in this order: a started intent first,
        // otherwise stop if a result has arrived, otherwise click the next answer on a visible
        // dialog, otherwise sleep 2 ms so background work can progress. Serving intents first
        // means no launched activity is left unstarted while a result is being read.
        for (Intent pedido; ; ) {
            assertTrue("sem resultado", System.currentTimeMillis() < limite);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialogo = ShadowDialog.getLatestDialog();
            if ((pedido = shadowOf(app).getNextStartedActivity()) != null) {
                // setup() creates, starts and resumes the payment activity with the intent, as the
                // system would.
                Robolectric.buildActivity(AplicacaoPagamentoActivity.class, pedido).setup();
            } else if (!resultados.isEmpty()) {
                break;
            } else if (dialogo != null && dialogo.isShowing()) {
                ((AlertDialog) dialogo).getButton(botoes[respondidos++]).performClick();
            } else {
                Thread.sleep(2);
            }
        }
        // Every answer passed in must be used; if a dialog appears after all answers are used,
        // indexing past botoes throws inside the loop.
        assertEquals(botoes.length, respondidos);
        // Only the oldest result is consumed; any others stay in the list.
        return JsonParser.parseString(resultados.remove(0)).getAsJsonObject();
    }

    /** O que chegou à impressora do SmartPOS. */
    private String impresso() {
        return new String(impressora.getCommands(), StandardCharsets.ISO_8859_1);
    }

    private static String texto(JsonObject json, String chave) {
        // A JSON null becomes a Java null, so tests can assertNull on absent fields such as
        // idTransacao and pdv.
        return json.get(chave).isJsonNull() ? null : json.get(chave).getAsString();
    }

    @Test
    public void vendaDebitoDevolveJsonConfirmaEImprimeAsDuasVias() throws Exception {
        pagamento.setIdTransacao("123");
        pagamento.setPdv("07");
        pagamento.setColetarInfoCupomFiscal(true);
        pagamento.setTipoImpressao(TipoImpressao.IMPRESSAO_DIRETA_VIA_CLIENTE_VIA_ESTABELECIMENTO);
        // The amount "10,50" comes back in valorTotal as "1050", with no decimal separator.
        pagamento.iniciaVendaDebito("10,50", activity, handler);

        JsonObject json = conclui(SIM);
        assertEquals(0, json.get("resultadoTransacao").getAsInt());
        assertEquals("1050", texto(json, "valorTotal"));
        assertEquals("CARTAO_DEBITO", texto(json, "tipoCartao"));
        assertEquals("123", texto(json, "idTransacao"));
        assertEquals("07", texto(json, "pdv"));
        assertTrue(json.get("emitirCupomFiscal").getAsBoolean());

        // The payment activity records the confirmation URI; its identifier must match the JSON,
        // and the status CONFIRMADO_AUTOMATICO shows that no dialog was needed to confirm.
        Uri confirmacao = AplicacaoPagamentoActivity.confirmacoes.get(0);
        assertEquals(texto(json, "identificadorConfirmacaoTransacao"), confirmacao.getQueryParameter("confirmTransactionIdentifier"));
        assertEquals("CONFIRMADO_AUTOMATICO", confirmacao.getQueryParameter("transactionStatus"));

        String impresso = impresso();
        assertTrue(impresso.contains("VALOR R$ 10,50\n"));
        assertTrue(impresso.indexOf("VIA ESTABELECIMENTO\n") >= 0);
        // When both copies are printed directly, the establishment copy comes before the client
        // copy.
        assertTrue(impresso.indexOf("VIA CLIENTE\n") > impresso.indexOf("VIA ESTABELECIMENTO\n"));
    }

    @Test
    public void impressaoPerguntadaImprimeSoAViaAceita() throws Exception {
        pagamento.setTipoImpressao(TipoImpressao.IMPRESSAO_INDEFINIDA);
        pagamento.iniciaVenda("2.00", activity, handler);

        // Two dialogs are answered, SIM and then NAO; only the establishment copy is printed, so
        // the first question was about that copy.
        JsonObject json = conclui(SIM, NAO);
        assertFalse(json.get("emitirCupomFiscal").getAsBoolean());
        assertTrue(impresso().contains("VIA ESTABELECIMENTO\n"));
        assertFalse(impresso().contains("VIA CLIENTE"));
    }

    @Test
    public void creditoComCadaFinanciamentoEOCodigoDesconhecidoSoAvisa() throws Exception {
        // Financing codes 1 to 3 map to these names; à vista reports "0" installments even though
        // 3 was passed.
        String[][] esperados = {{"A_VISTA", "0"}, {"PARCELADO_EMISSOR", "3"}, {"PARCELADO_ESTABELECIMENTO", "3"}};
        for (int financiamento = 1; financiamento <= 3; financiamento++) {
            pagamento.iniciaVendaCredito("30,00", financiamento, 3, activity, handler);
            JsonObject json = conclui();
            assertEquals("CARTAO_CREDITO", texto(json, "tipoCartao"));
            assertEquals(esperados[financiamento - 1][0], texto(json, "tipoFinanciamento"));
            assertEquals(esperados[financiamento - 1][1], texto(json, "numeroParcelas"));
        }
        // Impressão desabilitada: nada impresso.
        assertEquals(0, impressora.getCommands().length);

        // Code 4 is outside the mapping: a toast is shown, no intent is started and no result is
        // posted.
        pagamento.iniciaVendaCredito("30,00", 4, 3, activity, handler);
        assertEquals("Tipo financiamento indefinido, refaça a operação", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(resultados.isEmpty());
    }

    @Test
    public void cancelamentoLevaADataOriginalEmCadaFormato() throws Exception {
        // For each pair, the input date is followed by the expected value: a full date-time is
        // kept, a date alone gets 00:00:00, and text that is not a date leaves the field out of
        // the JSON.
        String[][] datas = {{"15/03/2026 14:30:05", "15/03/2026 14:30:05"}, {"15/03/2026", "15/03/2026 00:00:00"}, {"sem data", null}};
        for (String[] data : datas) {
            pagamento.iniciaCancelamentoVenda("10,00", "4321", data[0], activity, handler);
            // No answers are passed, so these cancellations must finish without showing any
            // dialog.
            JsonObject json = conclui();
            assertEquals("CANCELAMENTO", texto(json, "operacao"));
            assertEquals("4321", texto(json, "nsuTerminalOriginal"));
            assertEquals(data[1], json.has("dataHoraTransacaoOriginal") ? texto(json, "dataHoraTransacaoOriginal") : null);
        }
        // Each of the three cancellations is confirmed.
        assertEquals(3, AplicacaoPagamentoActivity.confirmacoes.size());
    }

    @Test
    public void operacaoAdministrativaNaoPerguntaCupomNemConfirma() throws Exception {
        pagamento.setColetarInfoCupomFiscal(true);
        pagamento.iniciaOperacaoAdministrativa(activity, handler);

        JsonObject json = conclui();
        assertEquals("ADMINISTRATIVA", texto(json, "operacao"));
        assertEquals(0, json.get("resultadoTransacao").getAsInt());
        // An administrative operation records no confirmation, even when coupon info collection is
        // enabled.
        assertTrue(AplicacaoPagamentoActivity.confirmacoes.isEmpty());
    }

    @Test
    public void transacaoPendenteConfirmadaOuDesfeitaNoDialogo() throws Exception {
        // With a pending transaction flagged, the result carries its data; SIM resolves it as
        // CONFIRMADO_MANUAL and NAO as DESFEITO_MANUAL, and the NSU that was resolved matches the
        // one in the JSON.
        AplicacaoPagamentoActivity.transacaoPendente = true;
        int[] botoes = {SIM, NAO};
        String[] status = {"CONFIRMADO_MANUAL", "DESFEITO_MANUAL"};
        for (int i = 0; i < 2; i++) {
            pagamento.iniciaVendaDebito("1,00", activity, handler);
            JsonObject json = conclui(botoes[i]);
            assertTrue(json.get("existeTransacaoPendente").getAsBoolean());
            String nsu = json.getAsJsonObject("dadosTransacaoPendente").get("nsuTransacao").getAsString();
            assertEquals(nsu, AplicacaoPagamentoActivity.pendenciasResolvidas.get(i).getQueryParameter("transactionNsu"));
            assertEquals(status[i], AplicacaoPagamentoActivity.confirmacoes.get(i).getQueryParameter("transactionStatus"));
        }
    }

    @Test
    public void semAplicacaoOuTerminalNaoConfiguradoTerminaComResultado() throws Exception {
        pagamento.setIdTransacao("55");
        // A failure still ends with a result that keeps idTransacao; a terminal that is not
        // configured gives -999999, with the exception name in the message.
        AplicacaoPagamentoActivity.terminalNaoConfigurado = true;
        pagamento.iniciaVendaDebito("1,00", activity, handler);
        JsonObject json = conclui();
        assertEquals("55", texto(json, "idTransacao"));
        assertEquals(-999999, json.get("resultadoTransacao").getAsInt());
        assertTrue(texto(json, "mensagemResultado").contains("TerminalNaoConfiguradoExcecao"));

        // With the activity removed, the intent no longer resolves, and the result names
        // AplicacaoNaoInstaladaExcecao.
        shadowOf(app.getPackageManager()).removeActivity(aplicacaoPagamento);
        pagamento.iniciaVendaDebito("1,00", activity, handler);
        json = conclui();
        assertEquals("55", texto(json, "idTransacao"));
        assertTrue(texto(json, "mensagemResultado").contains("AplicacaoNaoInstaladaExcecao"));
    }

    @Test
    public void formaDepreciadaSemIdNemPdvImprimeEstabelecimentoEPerguntaCliente() throws Exception {
        // This method name is used as spelled. With no id or pdv set, both come back null; the
        // establishment copy prints without a question, and the one dialog, about the client copy,
        // is answered NAO.
        pagamento.inciarPagamentoCredito("5.00", 0, activity, handler);

        JsonObject json = conclui(NAO);
        assertEquals("A_VISTA", texto(json, "tipoFinanciamento"));
        assertNull(texto(json, "idTransacao"));
        assertNull(texto(json, "pdv"));
        assertTrue(impresso().contains("VIA ESTABELECIMENTO\n"));
        assertFalse(impresso().contains("VIA CLIENTE"));
    }
}

/*
 * Drives MainActivity end to end under Robolectric for the tests. The constructor starts the
 * activity from the manifest's launch intent and registers recebidas as the listener on
 * MainActivity.CANAL. chama sends one MethodCall and returns a Resposta that collects the Java
 * side's replies. conclui then pumps the main looper, serves each started Intent with
 * AplicacaoPagamentoActivity and clicks dialog buttons in the order given, until the Java side
 * calls back on the channel.
 */
package com.fenvotec.sammi_gov2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import br.com.talrezo.aplicacaopagamento.AplicacaoPagamentoActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Faz o papel do Android (inicia a activity de lançamento do manifest e a aplicação de pagamento
 * com cada Intent enviada), do lado Dart (chama e ouve os canais) e do usuário (responde os
 * diálogos).
 */
class LadoDart {
    final Application app = RuntimeEnvironment.getApplication();
    final MainActivity activity;
    final BinaryMessenger messenger;
    /**
     * Calls from the Java side to Dart; filled by the listener and drained oldest first by
     * conclui.
     */
    final List<MethodCall> recebidas = new ArrayList<>();

    /** As respostas do lado Java a uma chamada. */
    static class Resposta implements MethodChannel.Result {
        /**
         * success(null) adds a null element, so a test can compare the whole list with a fixed
         * one.
         */
        final List<Object> respostas = new ArrayList<>();

        @Override
        public void success(Object result) {
            respostas.add(result);
        }

        @Override
        public void notImplemented() {
            respostas.add("notImplemented");
        }
    }

    LadoDart() {
        Intent inicio = app.getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        // Checks that the launcher activity in the manifest is MainActivity, so the test starts
        // what a device would start.
        assertEquals(MainActivity.class.getName(), inicio.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, inicio).setup().get();
        messenger = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
        messenger.ouvir(MainActivity.CANAL, recebidas::add);
    }

    /**
     * Returns immediately; replies may arrive later, as in the permission test.
     */
    Resposta chama(String canal, String metodo, Object argumentos) {
        Resposta resposta = new Resposta();
        messenger.enviar(canal, new MethodCall(metodo, argumentos), resposta);
        return resposta;
    }

    /** Leva a operação até a chamada que chega ao lado Dart e devolve os argumentos dela. */
    Map<?, ?> conclui(int... botoes) throws InterruptedException {
        // Allows 10 seconds; the loop fails with a message if nothing reaches Dart by then.
        long limite = System.currentTimeMillis() + 10000;
        int respondidos = 0;
        while (recebidas.isEmpty()) {
            assertTrue("nada chegou ao lado Dart", System.currentTimeMillis() < limite);
            shadowOf(Looper.getMainLooper()).idle();
            Intent pedido = shadowOf(app).getNextStartedActivity();
            if (pedido != null) {
                // Every started Intent goes to AplicacaoPagamentoActivity, whatever component it
                // names.
                Robolectric.buildActivity(AplicacaoPagamentoActivity.class, pedido).setup();
            }
            Dialog dialogo = ShadowDialog.getLatestDialog();
            // Each showing dialog takes the next button from botoes; more dialogs than buttons
            // throws ArrayIndexOutOfBoundsException.
            if (dialogo != null && dialogo.isShowing()) {
                ((AlertDialog) dialogo).getButton(botoes[respondidos++]).performClick();
            }
            Thread.sleep(2);
        }
        // Fewer dialogs than buttons fails here as well.
        assertEquals(botoes.length, respondidos);
        MethodCall chamada = recebidas.remove(0);
        // The first call that arrives must be elginpayConcluido; its arguments are returned as a
        // map.
        assertEquals("elginpayConcluido", chamada.method);
        return (Map<?, ?>) chamada.arguments;
    }
}

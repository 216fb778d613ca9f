package com.fenvotec.sammi_gov2;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Início do app no Robolectric: abre a MainActivity, faz pelo lado Dart uma venda no débito de
 * R$ 10,50 (sem a via do cliente) e mostra o que volta no canal.
 * {@code mvn -B -ntp -q test -Dtest=IniciaApp}
 */
@RunWith(RobolectricTestRunner.class)
public class IniciaApp {
    @Test
    public void vendaDebito() throws Exception {
        LadoDart dart = new LadoDart();
        System.out.println("IniciarPagamentoDebito -> "
                + dart.chama(MainActivity.CANAL, "IniciarPagamentoDebito", Map.of("valor", "10,50")).respostas);
        // BUTTON_NEGATIVE answers the one dialog shown, the question about the customer's copy, so
        // that copy is not printed.
        System.out.println("elginpayConcluido <- " + dart.conclui(AlertDialog.BUTTON_NEGATIVE));
    }
}

/*
 * Tests MainActivity's method channel as the Dart side would call it, using LadoDart to play
 * Android, Dart and the user. Each test starts the app fresh and clears the printer's recorded
 * commands. The payment tests send a call, run the operation to the elginpayConcluido callback and
 * read the JSON in its "saida" argument. The other tests cover an unknown method and the location
 * permission flow of the Bluetooth serial plugin.
 */
package com.fenvotec.sammi_gov2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import com.cloudpos.POSTerminal;
import com.cloudpos.printer.PrinterDevice;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.github.welvatec.flutterbluetoothserial.FlutterBluetoothSerialPlugin;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A single null, which is what success(null) leaves in respostas; Collections.singletonList
     * accepts null where List.of would throw.
     */
    private static final List<Object> RESPONDIDA = Collections.singletonList(null);
    private LadoDart dart;
    private PrinterDevice impressora;

    @Before
    public void iniciaApp() throws Exception {
        dart = new LadoDart();
        impressora = (PrinterDevice) POSTerminal.getInstance(dart.activity).getDevice(POSTerminal.DEVICE_NAME_PRINTER);
        // Clears the recorded commands so that later getCommands checks count only this test's
        // printing.
        impressora.clear();
    }

    private JsonObject saida(Map<?, ?> argumentos) {
        // The "saida" argument is JSON text; it is parsed into an object.
        return JsonParser.parseString((String) argumentos.get("saida")).getAsJsonObject();
    }

    @Test
    public void vendaDebitoNoCanalTerminaEmElginpayConcluidoComOJsonDaVenda() throws Exception {
        assertEquals(RESPONDIDA, dart.chama(MainActivity.CANAL, "IniciarPagamentoDebito", Map.of("valor", "10,50")).respostas);
        // Impressão padrão: a via do estabelecimento sai direto, a do cliente é perguntada.
        JsonObject json = saida(dart.conclui(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(0, json.get("resultadoTransacao").getAsInt());
        // The amount is sent as "10,50" and comes back as "1050".
        assertEquals("1050", json.get("valorTotal").getAsString());
        assertEquals("CARTAO_DEBITO", json.get("tipoCartao").getAsString());
        assertTrue(impressora.getCommands().length > 0);
    }

    @Test
    public void cancelamentoComoPrimeiraChamadaTambemVoltaNoCanal() throws Exception {
        assertEquals(RESPONDIDA, dart.chama(MainActivity.CANAL, "IniciarCancelamentoVenda",
                Map.of("tid", "1050", "autorizacao", "000001", "nsu", "123456")).respostas);
        assertEquals("CANCELAMENTO", saida(dart.conclui(AlertDialog.BUTTON_NEGATIVE)).get("operacao").getAsString());
    }

    @Test
    public void desativaImpEDepoisUmaVendaNaoImprimeNada() throws Exception {
        assertEquals(RESPONDIDA, dart.chama(MainActivity.CANAL, "DesativaImp", null).respostas);
        dart.chama(MainActivity.CANAL, "IniciarPagamentoCredito", Map.of("valor", "30,00", "parcelas", 1));
        // No buttons are given, so no dialog may appear during this sale.
        JsonObject json = saida(dart.conclui());
        assertEquals("CARTAO_CREDITO", json.get("tipoCartao").getAsString());
        // After DesativaImp, the sale leaves no printer commands.
        assertEquals(0, impressora.getCommands().length);
    }

    @Test
    public void metodoDesconhecidoRespondeNotImplemented() {
        // A method the channel does not handle is answered with notImplemented.
        assertEquals(List.of("notImplemented"), dart.chama(MainActivity.CANAL, "IniciarPix", null).respostas);
    }

    @Test
    public void permissoesDoBluetoothSerialRespondemConcedidasOuRecusadas() {
        String canal = FlutterBluetoothSerialPlugin.CANAL;
        LadoDart.Resposta recusada = dart.chama(canal, "ensurePermissions", null);
        // ensurePermissions requests only fine location.
        ShadowActivity.PermissionsRequest pedido = shadowOf(dart.activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(pedido.requestedPermissions));
        // Reporting DENIED answers the first call with false.
        dart.activity.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of(false), recusada.respostas);

        shadowOf(dart.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Once the permission is granted, a new call is answered true straight away.
        assertEquals(List.of(true), dart.chama(canal, "ensurePermissions", null).respostas);
    }
}

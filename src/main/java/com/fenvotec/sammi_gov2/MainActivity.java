/*
 * Hosts the Flutter screen and connects it to native code: a Bluetooth serial plugin and a payment
 * service, both reached over the engine's messenger. configureFlutterEngine builds the plugin, the
 * channel and the service, and the channel handler turns each method name sent from Dart into a
 * service call with the Dart arguments passed through. onRequestPermissionsResult forwards
 * permission answers to the Bluetooth plugin, so it relies on configureFlutterEngine having run
 * first.
 */
package com.fenvotec.sammi_gov2;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.github.welvatec.flutterbluetoothserial.FlutterBluetoothSerialPlugin;

public class MainActivity extends FlutterActivity {
    // Canal do pagamento com o lado Flutter; resultados voltam nele como "elginpayConcluido".
    static final String CANAL = "com.fenvotec.sammi_gov2/altaniapay";
    private FlutterBluetoothSerialPlugin bluetoothSerial;

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        BinaryMessenger messenger = flutterEngine.getDartExecutor().getBinaryMessenger();
        bluetoothSerial = new FlutterBluetoothSerialPlugin(this, messenger);
        MethodChannel methodChannel = new MethodChannel(messenger, CANAL);
        AltaniaPayService altaniaPayService = new AltaniaPayService(this);
        // Cancelamento e operação administrativa não recebem o canal: ele é dado na criação.
        altaniaPayService.methodChannel = methodChannel;
        // Each recognised method is answered with success(null) as soon as its service call
        // returns; the payment outcome reaches Dart later as a separate call on this channel, not
        // through this result.
        methodChannel.setMethodCallHandler((call, result) -> {
            switch (call.method) {
                case "IniciarPagamentoDebito":
                    altaniaPayService.IniciarPagamentoDebito(call.argument("valor"), methodChannel);
                    break;
                case "IniciarPagamentoCredito":
                    altaniaPayService.IniciarPagamentoCredito(call.argument("valor"), call.<Integer>argument("parcelas"), methodChannel);
                    break;
                case "IniciarCancelamentoVenda":
                    altaniaPayService.IniciarCancelamentoVenda(call.argument("tid"), call.argument("autorizacao"), call.argument("nsu"));
                    break;
                case "IniciarOperacaoAdministrativa":
                    altaniaPayService.IniciarOperacaoAdministrativa();
                    break;
                case "DesativaImp":
                    altaniaPayService.DesativaImp();
                    break;
                // Unknown names get notImplemented and return early, which skips the success below
                // so a call is never answered twice.
                default:
                    result.notImplemented();
                    return;
            }
            result.success(null);
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        bluetoothSerial.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

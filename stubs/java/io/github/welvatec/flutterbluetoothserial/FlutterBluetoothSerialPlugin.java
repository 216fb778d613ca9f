/*
 * Stand-in for the Flutter Bluetooth-serial plugin (a Flutter plugin, outside code): only its
 * method-call handler's permission call, answered through EnsurePermissionsResultCallback. The
 * app's activity registers it on its channel and hands it the answers to its permission requests.
 */
package io.github.welvatec.flutterbluetoothserial;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class FlutterBluetoothSerialPlugin {
    public static final String CANAL = "io.github.welvatec.flutterbluetoothserial";
    public static final String METODO_PERMISSOES = "ensurePermissions";
    // A descoberta de dispositivos Bluetooth pede a localização precisa (targetSdk 30).
    static final String PERMISSAO = Manifest.permission.ACCESS_FINE_LOCATION;
    static final int REQUEST_PERMISSAO = 1451;

    public interface EnsurePermissionsCallback {
        void onResult(boolean granted);
    }

    private final Activity activity;
    private EnsurePermissionsCallback pendente;

    public FlutterBluetoothSerialPlugin(Activity activity, BinaryMessenger messenger) {
        this.activity = activity;
        new MethodChannel(messenger, CANAL).setMethodCallHandler(new FlutterBluetoothSerialMethodCallHandler());
    }

    private void ensurePermissions(EnsurePermissionsCallback callback) {
        if (activity.checkSelfPermission(PERMISSAO) == PackageManager.PERMISSION_GRANTED) {
            callback.onResult(true);
        } else {
            pendente = callback;
            activity.requestPermissions(new String[]{PERMISSAO}, REQUEST_PERMISSAO);
        }
    }

    /** Resposta do sistema ao pedido de permissões feito pela activity. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSAO && pendente != null) {
            pendente.onResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
            pendente = null;
        }
    }

    class FlutterBluetoothSerialMethodCallHandler implements MethodChannel.MethodCallHandler {
        @Override
        public void onMethodCall(MethodCall call, MethodChannel.Result result) {
            if (METODO_PERMISSOES.equals(call.method)) {
                ensurePermissions(new EnsurePermissionsResultCallback(result));
            } else {
                result.notImplemented();
            }
        }
    }
}

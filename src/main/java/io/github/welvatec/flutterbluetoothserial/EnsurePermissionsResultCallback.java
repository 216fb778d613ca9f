/*
 * Adapts the plugin's permission callback to a Flutter MethodChannel result, returning the granted
 * flag to Dart as the call's success value.
 */
package io.github.welvatec.flutterbluetoothserial;

import io.flutter.plugin.common.MethodChannel;

public final class EnsurePermissionsResultCallback implements FlutterBluetoothSerialPlugin.EnsurePermissionsCallback {
    public final MethodChannel.Result result;

    public EnsurePermissionsResultCallback(MethodChannel.Result result) {
        this.result = result;
    }

    @Override
    public final void onResult(boolean granted) {
        result.success(granted);
    }
}

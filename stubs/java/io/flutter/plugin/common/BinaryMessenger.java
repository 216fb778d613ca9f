/*
 * Stand-in for the Flutter engine's binary messenger (io.flutter, a host program). Calls pass as
 * objects, with no bytes or codec. Through it the Dart side is played:
 * enviar() hands a call to the handler set on that channel name, and ouvir() receives the calls the
 * Java side makes with MethodChannel.invokeMethod.
 */
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {

    /** Lado Dart: recebe as chamadas que o lado Java faz com invokeMethod. */
    public interface OuvinteDart {
        void recebe(MethodCall call);
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, OuvinteDart> ouvintes = new HashMap<>();

    void setMethodCallHandler(String canal, MethodChannel.MethodCallHandler handler) {
        handlers.put(canal, handler);
    }

    void invokeMethod(String canal, MethodCall call) {
        OuvinteDart ouvinte = ouvintes.get(canal);
        if (ouvinte != null) {
            ouvinte.recebe(call);
        }
    }

    /** Lado Dart: envia uma chamada no canal; sem handler no canal a resposta é notImplemented. */
    public void enviar(String canal, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(canal);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }

    /** Lado Dart: passa a ouvir as chamadas de invokeMethod no canal. */
    public void ouvir(String canal, OuvinteDart ouvinte) {
        ouvintes.put(canal, ouvinte);
    }
}

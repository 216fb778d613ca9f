/*
 * Stand-in for the Flutter engine (io.flutter, a host program): no Dart VM; its Dart executor's
 * messenger is where the Dart side is played.
 */
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}

/*
 * Stand-in for the Flutter engine's Dart executor (io.flutter, a host program): it only holds the
 * engine's BinaryMessenger stand-in.
 */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor {
    private final BinaryMessenger binaryMessenger = new BinaryMessenger();

    public BinaryMessenger getBinaryMessenger() {
        return binaryMessenger;
    }
}

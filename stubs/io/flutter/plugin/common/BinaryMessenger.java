// Stands in for Flutter's io.flutter.plugin.common.BinaryMessenger (the Flutter engine is not served).
// No engine runs here: the messenger keeps the handler of each channel by name, so native code (and
// tests) can deliver a method call to a channel as the Dart side would.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public MethodChannel.MethodCallHandler getHandler(String channel) {
        return handlers.get(channel);
    }

    /** Delivers a call from the (absent) Dart side; answers notImplemented when no handler is set. */
    public void deliver(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            if (result != null) {
                result.notImplemented();
            }
        } else {
            handler.onMethodCall(call, result);
        }
    }
}

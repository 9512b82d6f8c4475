// Stands in for Flutter's io.flutter.plugin.common.MethodChannel (the Flutter engine is not served).
// Handlers register with the messenger by channel name. Calls toward Dart have no engine to reach:
// they are logged and their result (if any) is answered with notImplemented.
package io.flutter.plugin.common;

import android.util.Log;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        if (messenger != null) {
            messenger.setHandler(name, handler);
        }
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        Log.i("MethodChannel", "no Flutter engine; " + name + "." + method + " not delivered");
        if (callback != null) {
            callback.notImplemented();
        }
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }
}

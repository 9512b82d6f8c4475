// Stands in for Flutter's io.flutter.view.FlutterNativeView (the Flutter engine is not served): no
// Dart isolate runs; it holds the messenger and the plugin registry of one view.
package io.flutter.view;

import android.content.Context;

import io.flutter.app.FlutterPluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;

public class FlutterNativeView extends BinaryMessenger {
    private final FlutterPluginRegistry pluginRegistry;
    private boolean attached = true;

    public FlutterNativeView(Context context) {
        pluginRegistry = new FlutterPluginRegistry(context, this);
    }

    public FlutterPluginRegistry getPluginRegistry() {
        return pluginRegistry;
    }

    public boolean isAttached() {
        return attached;
    }

    public void destroy() {
        pluginRegistry.destroy();
        attached = false;
    }
}

// Stands in for Flutter's io.flutter.plugin.common.PluginRegistry (the Flutter engine is not served).
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public interface PluginRegistry {
    Registrar registrarFor(String pluginKey);

    boolean hasPlugin(String pluginKey);

    <T> T valuePublishedByPlugin(String pluginKey);

    interface Registrar {
        Activity activity();

        Context context();

        Context activeContext();

        BinaryMessenger messenger();

        View view();

        /** Publishes a value that valuePublishedByPlugin returns under this registrar's key. */
        Registrar publish(Object value);
    }
}

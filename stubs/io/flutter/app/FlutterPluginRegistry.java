// Stands in for Flutter's io.flutter.app.FlutterPluginRegistry (the Flutter engine is not served).
// Keeps each plugin's registrar and published value; the registrars hand out the native view's
// messenger, the host activity and the view.
package io.flutter.app;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterNativeView;

import java.util.LinkedHashMap;
import java.util.Map;

public class FlutterPluginRegistry implements PluginRegistry {
    private final Context appContext;
    private final BinaryMessenger messenger;
    private final Map<String, Object> published = new LinkedHashMap<>();
    private Activity activity;
    private View view;

    /**
     * Flutter's constructor takes a native view and a context; this one takes a context and the
     * messenger.
     */
    public FlutterPluginRegistry(Context context, BinaryMessenger messenger) {
        this.appContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.messenger = messenger;
    }

    public void attach(View view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    public void detach() {
        this.view = null;
        this.activity = null;
    }

    public void onViewDestroy(FlutterNativeView nativeView) {
        detach();
    }

    public void destroy() {
        detach();
        published.clear();
    }

    @Override
    public Registrar registrarFor(final String pluginKey) {
        if (published.containsKey(pluginKey)) {
            throw new IllegalStateException("Plugin key " + pluginKey + " is already in use");
        }
        published.put(pluginKey, null);
        // Unlike Flutter's registrar, this one has no texture registry, platform views, asset
        // lookup or listener hooks.
        return new Registrar() {
            @Override
            public Activity activity() {
                return activity;
            }

            @Override
            public Context context() {
                return appContext;
            }

            @Override
            public Context activeContext() {
                return activity != null ? activity : appContext;
            }

            @Override
            public BinaryMessenger messenger() {
                return messenger;
            }

            @Override
            public View view() {
                return view;
            }

            @Override
            public Registrar publish(Object value) {
                published.put(pluginKey, value);
                return this;
            }
        };
    }

    @Override
    public boolean hasPlugin(String pluginKey) {
        return published.containsKey(pluginKey);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T valuePublishedByPlugin(String pluginKey) {
        return (T) published.get(pluginKey);
    }
}

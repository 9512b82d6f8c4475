// Stands in for the company Flutter container SDK's com.ss.android.ttflutter.TTFlutterInitializer.
// No engine starts; it keeps the application and hands the native route handler to the route plugin.
package com.ss.android.ttflutter;

import android.app.Application;

import com.bytedance.routeapp.NativeRouteHandler;
import com.bytedance.routeapp.RouteAppPlugin;

public final class TTFlutterInitializer {
    private static Application application;

    private TTFlutterInitializer() {
    }

    public static void init(Application app, NativeRouteHandler handler) {
        application = app;
        RouteAppPlugin.setNativeRouteHandler(handler);
    }

    public static boolean isInited() {
        return application != null;
    }

    public static Application getApplication() {
        return application;
    }
}

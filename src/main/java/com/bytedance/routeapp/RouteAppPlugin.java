/*
 * Connects Dart-side routing over the "tt_route_app" method channel to the native host. register
 * creates the channel and publishes the plugin, so getInstance can find it. onMethodCall sends
 * incoming calls to the activity or view that implements RouteHost, to the static
 * NativeRouteHandler, or to history listeners. navigateTo, popFlutter and setWebServerEnabled call
 * into Dart. Static maps hold one Flutter view per route and one fixed token per route. Because of
 * the token, getOrCreateView can cancel a destroy that scheduleViewDestroy queued on the main
 * thread 10 seconds ahead.
 */
package com.bytedance.routeapp;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterNativeView;
import io.flutter.view.FlutterTextureView;
import io.flutter.view.FlutterView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * routeplugin 路由通信的channel
 */
public class RouteAppPlugin implements MethodCallHandler {
    /**
     * Static, so it applies to every plugin instance. While it is null, openNativeRoute answers
     * with error "1".
     */
    private static NativeRouteHandler nativeRouteHandler;

    private static boolean routeInited = false;

    private static boolean webServerReady = false;

    /**
     * Set true when Dart calls onRouteChannelReady, and cleared by markRouteNotReady when the
     * delayed destroy runs.
     */
    private boolean routeChannelReady;

    private MethodChannel channel;

    PluginRegistry.Registrar registrar;
    private static Executor executor;

    private RouteAppPlugin(PluginRegistry.Registrar registrar, MethodChannel channel) {
        this.registrar = registrar;
        this.channel = channel;
    }

    public static void register(PluginRegistry.Registrar registrar) {
        // The Dart side must use the same channel name for calls to reach this handler.
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "tt_route_app");
        RouteAppPlugin plugin = new RouteAppPlugin(registrar, channel);
        channel.setMethodCallHandler(plugin);
        // Publishing lets getInstance fetch this same instance from the registry later.
        registrar.publish(plugin);
    }

    public static RouteAppPlugin getInstance(PluginRegistry registrar) {
        return (RouteAppPlugin) registrar.valuePublishedByPlugin("com.bytedance.routeapp.RouteAppPlugin");
    }

    /**
     * Built lazily; a single thread runs submitted tasks one after another in the order they were
     * submitted.
     */
    static Executor getExecutor(){
        if(executor == null){
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    static boolean isRouteInited() {
        return routeInited;
    }

    /**
     * 注册能否处理nativeRoute
     */
    public static void setNativeRouteHandler(NativeRouteHandler nativeRouteHandler) {
        RouteAppPlugin.nativeRouteHandler = nativeRouteHandler;
    }

    static boolean isWebServerReady(){
        return webServerReady;
    }


    /**
     * The activity is checked first; the registrar's view is used only when the activity does not
     * implement this.
     */
    public interface RouteHost {
        void updateRoute(String route);

        void onRouteReady();

        void popView();
    }

    /**
     * Told when getOrCreateView creates a route's view and when the delayed destroy releases it.
     */
    public interface ViewListener {
        void onViewCreated(String route, View view);

        void onViewDestroyed(String route, View view);
    }


    public interface HistoryListener {
        void onHistoryChanged(List<HistoryItem> history);
    }

    /**
     * Route to view; an entry stays until its delayed destroy runs.
     */
    static final Map<String, View> views = new HashMap<>();
    static final List<ViewListener> viewListeners = new LinkedList<>();


    static View getOrCreateView(Activity activity, String route, String nativeParams, FlutterViewTransHelper.ViewType viewType) {
        // removeCallbacksAndMessages matches messages by their obj. Since the token is the same
        // object each time, this cancels the pending destroy and the cached view is reused.
        if (views.containsKey(route)) {
            //如果还没销毁，取消掉销毁
            mainHandler.removeCallbacksAndMessages(getDestroyToken(route));
            return views.get(route);
        }
        View view;
        // Surface gives a FlutterView; any other type gives a FlutterTextureView.
        if (viewType == FlutterViewTransHelper.ViewType.Surface) {
            view = new FlutterView(activity, null);
        } else {
            view = new FlutterTextureView(activity, null);
        }

        if (!TextUtils.isEmpty(nativeParams)) {
            try {
                // updateNative is found by reflection. Any failure is printed, and the view is
                // still cached and returned.
                FlutterNativeView.class.getMethod("updateNative", String.class)
                        .invoke(FlutterViewTransHelper.getNativeView(view), nativeParams);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        views.put(route, view);
        for (ViewListener listener : viewListeners) {
            listener.onViewCreated(route, view);
        }
        return view;
    }

    private final List<HistoryListener> historyListeners = new LinkedList<>();

    /**
     * 如果每次都返回一个新的delay funtor，则已有功能的funtor得不到cancel， 故需要每次都返回同一个去销毁funtor，才能cancel掉。
     */
    private static Object getDestroyToken(String route) {
        // Tokens are never removed, so every schedule and cancel for a route uses the same object.
        if (destroyTokens.containsKey(route)) {
            return destroyTokens.get(route);
        }
        Object token = new Object();
        destroyTokens.put(route, token);
        return token;
    }

    /**
     * Bound to the main looper, so the destroy runnables run on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    void setWebServerEnabled(boolean enabled) {
        // Asks Dart to start or stop its web server; any reply is ignored.
        channel.invokeMethod("controlWebServer", enabled, null);
    }

    private static final Map<String, Object> destroyTokens = new HashMap<>();


    public boolean isRouteChannelReady() {
        return routeChannelReady;
    }

    void markRouteNotReady() {
        routeChannelReady = false;
    }

    // 延迟10s销毁，以便快速切回来
    void scheduleViewDestroy(final String route) {
        // Marks the channel not ready and turns off the web server before tearing down the
        // registrar's view. It then removes the route's entry and tells the listeners.
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                markRouteNotReady();
                setWebServerEnabled(false);
                View view = registrar.view();
                FlutterViewTransHelper.getPluginRegistry(view).onViewDestroy(FlutterViewTransHelper.getNativeView(view));
                FlutterViewTransHelper.releaseView(view);
                views.remove(route);
                for (ViewListener listener : viewListeners) {
                    listener.onViewDestroyed(route, view);
                }
            }
        };
        // Message.obtain with a runnable makes it the callback; obj carries the route token so the
        // delay can be cancelled. The delay is 10*1000 = 10,000 ms.
        Message message = Message.obtain(mainHandler, runnable);
        message.obj = getDestroyToken(route);
        mainHandler.sendMessageDelayed(message, 10 * 1000);
    }

    //发起路由
    public void navigateTo(String url, Object params, final Result result) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("url", url);
        arguments.put("params", params);
        // The Dart reply goes to the caller's result.
        channel.invokeMethod("navigateTo", arguments, result);
    }

    //pop，不返回给调用方
    public void popFlutter(String params) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("route", params);
        channel.invokeMethod("popFlutter", arguments, null);
    }

    @Override
    public void onMethodCall(MethodCall call, Result result) {
        // May be null, which the openNativeRoute branch checks for; instanceof is simply false for
        // null.
        final Activity activity = registrar.activity();
        if (call.method.equals("getPlatformVersion")) {
            result.success("Android " + Build.VERSION.RELEASE);
        } else if (call.method.equals("destroyFlutterView")) {
            result.success(null);
        } else if (call.method.equals("onRouteChannelReady")) {
            // Marks the channel ready, then tells the host and turns on the web server.
            routeChannelReady = true;
            if (activity instanceof RouteHost) {
                ((RouteHost) activity).onRouteReady();
            } else if (registrar.view() instanceof RouteHost) {
                ((RouteHost) registrar.view()).onRouteReady();
            }
            setWebServerEnabled(true);
            result.success(null);
        } else if (call.method.equals("updateCurFlutterRoute")) {
            // The argument is the current route as a String.
            if (activity instanceof RouteHost) {
                ((RouteHost) activity).updateRoute((String) call.arguments);
            } else if (registrar.view() instanceof RouteHost) {
                ((RouteHost) registrar.view()).updateRoute((String) call.arguments);
            }
            result.success(null);
        } else if (call.method.equals("openNativeRoute")) {
            /*
            通过插件注册来判断流程是否正确
             */
            if (nativeRouteHandler != null && activity != null) {
                String url = (String) call.argument("openUrl");
                Map<String, Object> extras = (Map<String, Object>) call.argument("extras");
                nativeRouteHandler.openRoute(activity, url, extras);
                result.success(null);
            } else {
                result.error("1", "没有注册NativeRouteHandler", null);
            }
        } else if (call.method.equals("historyChanged")) {
            // Conversion is skipped when nobody listens; the call succeeds either way.
            if (!historyListeners.isEmpty()) {
                List<Map<String, String>> history = (List<Map<String, String>>) call.arguments();
                List<HistoryItem> historyItems = new LinkedList<>();
                // Each entry is a map whose "name" and "type" values fill one HistoryItem, in the
                // same order.
                for (Map<String, String> item : history) {
                    historyItems.add(new HistoryItem(item.get("name"), item.get("type")));
                }

                for (HistoryListener historyListener : historyListeners) {
                    historyListener.onHistoryChanged(historyItems);
                }
            }
            result.success(null);
        } else if (call.method.equals("popFlutterView")) {
            if (activity instanceof RouteHost) {
                ((RouteHost) activity).popView();
            } else if (registrar.view() instanceof RouteHost) {
                ((RouteHost) registrar.view()).popView();
            }
            result.success(null);
        } else {
            // Any method name not matched above is reported to Dart as not implemented.
            result.notImplemented();
        }
    }

    /**
     * Immutable name and type pair for one Dart history entry; either field may be null if its key
     * was missing.
     */
    public static class HistoryItem {
        public final String name;
        public final String type;

        public HistoryItem(String name, String type) {
            this.name = name;
            this.type = type;
        }
    }
}

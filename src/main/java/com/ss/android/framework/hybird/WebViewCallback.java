package com.ss.android.framework.hybird;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ss.android.application.app.schema.SchemaEventListener;
import com.ss.android.framework.statistic.event.StatisticParams;
import com.ss.android.framework.statistic.params.EventParamHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Map;

import rx.Observable;

/**
 * The web bridge of one page: it reads the app-scheme URIs that the page loads (the page's JS methods
 * go to the {@link HybridCallHandler}), and sends events and callback results back to the page's
 * JavaScript as {@code window.JSBridge._handleMessageFromApp({"__event_id": name, "__params": data})}.
 */
public abstract class WebViewCallback extends JSBridge {

    protected final WeakReference<Context> contextRef;
    protected WeakReference<WebView> webViewRef;
    /** The page's statistic params. */
    protected StatisticParams hostView;
    protected EventParamHelper statisticHelper;
    protected String logExtraV1;
    protected SchemaEventListener eventListener;
    private HybridCallback hybridCallback;

    public WebViewCallback(Context context, WebView webView, StatisticParams statisticParams) {
        contextRef = new WeakReference<>(context);
        webViewRef = new WeakReference<>(webView);
        hostView = statisticParams;
        statisticHelper = new EventParamHelper(getClass().getSimpleName());
    }

    // ---- the page's URIs ----

    /** Hands the URI to the page's JS methods; true when one of them took it. */
    @Override
    public boolean handleUri(Uri uri) {
        HybridCallHandler handler = callHandler != null ? callHandler : new HybridCallHandler(getContext(), statisticHelper);
        return handler.handle(uri, this);
    }

    @Override
    public boolean shouldOverrideUri(Uri uri) {
        return handleUri(uri);
    }

    /** App-scheme URIs are the bridge's, the web ones the web view's. */
    @Override
    public boolean shouldInterceptUri(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        return scheme != null && !scheme.startsWith("http") && !"about".equals(scheme) && !"file".equals(scheme);
    }

    public static String getParam(Uri uri, String key) {
        if (uri == null || key == null) {
            return null;
        }
        try {
            return uri.getQueryParameter(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getIntParam(Uri uri, String key, int defaultValue) {
        return getParameterInt(uri, key, defaultValue);
    }

    public static long getLongParam(Uri uri, String key, long defaultValue) {
        return getParameterLong(uri, key, defaultValue);
    }

    /** The parameter as a number, 0 when missing. */
    public static int parseIntParam(Uri uri, String key) {
        return getParameterInt(uri, key, 0);
    }

    /** "1" and "true" are true. */
    public static boolean getBooleanParam(Uri uri, String key) {
        String value = getParam(uri, key);
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    // ---- to the page ----

    @Override
    public void sendEvent(String eventName, Map<String, Object> data) {
        sendJsonEvent(eventName, data == null ? new JSONObject() : new JSONObject(data));
    }

    @Override
    public void sendJsonEvent(String eventName, JSONObject data) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        try {
            JSONObject message = new JSONObject();
            message.put("__event_id", eventName);
            message.put("__params", data == null ? new JSONObject() : data);
            evaluateScript("window.JSBridge && JSBridge._handleMessageFromApp(" + message + ")");
        } catch (JSONException ignore) {
        }
    }

    @Override
    public void sendBooleanEvent(String eventName, boolean res) {
        try {
            sendJsonEvent(eventName, new JSONObject().put("message", res ? "success" : "fail"));
        } catch (JSONException ignore) {
        }
    }

    @Override
    public void evaluateScript(final String script) {
        final WebView webView = getWebView();
        if (webView == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null);
        } else {
            webView.post(() -> webView.evaluateJavascript(script, null));
        }
    }

    @Override
    public void onHide() {
        sendJsonEvent("onPageInvisible", new JSONObject());
    }

    public void onResume() {
        sendJsonEvent("onPageVisible", new JSONObject());
    }

    public void onPause() {
        onHide();
    }

    public void onDestroy() {
        release();
    }

    // ---- the web view ----

    @Override
    public void bindWebView(WebView webView) {
        webViewRef = new WeakReference<>(webView);
    }

    @Override
    public void release() {
        webViewRef = new WeakReference<>(null);
        eventListener = null;
    }

    @Override
    public void openUrl(String url) {
        loadUrl(url);
    }

    @Override
    public void loadUrl(String url) {
        WebView webView = getWebView();
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void reload() {
        WebView webView = getWebView();
        if (webView != null) {
            webView.reload();
        }
    }

    /** Lets the page post messages through bridge as well. */
    public void addBridge(JsBridge2 bridge) {
        WebView webView = getWebView();
        if (webView != null && bridge != null) {
            webView.addJavascriptInterface(bridge, JsBridge2.NAME);
        }
    }

    public WebView getWebView() {
        return webViewRef == null ? null : webViewRef.get();
    }

    public Context getContext() {
        return contextRef.get();
    }

    /** The activity that shows the page, or null once it is gone. */
    public Activity getActivity() {
        Context context = contextRef.get();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    // ---- params and listeners ----

    @Override
    public void setEventListener(SchemaEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void setStatisticParams(EventParamHelper params) {
        statisticHelper = params;
    }

    @Override
    public void setStatisticParams(StatisticParams params) {
        hostView = params;
    }

    /** The page's event params become the parent of the bridge's. */
    public void bindEventParamHelper(EventParamHelper helper) {
        if (helper != null) {
            statisticHelper = new EventParamHelper(helper, getClass().getSimpleName());
        }
    }

    @Override
    public void setHybridCallback(HybridCallback callback) {
        hybridCallback = callback;
    }


    public ExtraJsonProvider getExtraJsonProvider() {
        return new ExtraJsonProvider(getActivity());
    }

    /** The extra JSON ("ext_json") that the page was opened with, handed on to the pages it opens. */
    public static class ExtraJsonProvider {
        private final Intent intent;

        ExtraJsonProvider(Activity activity) {
            intent = activity == null ? null : activity.getIntent();
        }

        /** Emits the JSON, or null when the page has none or it does not parse. */
        public Observable<Object> getObservable() {
            return Observable.fromCallable(() -> {
                String json = intent == null ? null : intent.getStringExtra("ext_json");
                if (TextUtils.isEmpty(json)) {
                    return null;
                }
                try {
                    return new JSONObject(json);
                } catch (JSONException e) {
                    return null;
                }
            });
        }
    }
}

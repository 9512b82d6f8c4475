// Stands in for the ByteWebView SDK's WebView factory (com.bytedance.bytewebview), which no registry
// serves: it makes plain android.webkit.WebViews and holds the SDK's run-time switches.
package com.bytedance.bytewebview.d;

import android.content.Context;
import android.webkit.WebView;

public class ByteWebViewFactory {

    private static final ByteWebViewFactory INSTANCE = new ByteWebViewFactory();
    private static final Config CONFIG = new Config();

    public static ByteWebViewFactory getInstance() {
        return INSTANCE;
    }

    public static Config getConfig() {
        return CONFIG;
    }

    /**
     * Makes a new WebView for the given type name (such as "ByteWebView_SSWebView"). The SDK's
     * custom WebView types are not built in, so every type gives a plain WebView, and callers that
     * need their own WebView class fall back to it themselves.
     */
    public WebView createWebView(Context context, String type) {
        return new WebView(context);
    }

    /**
     * A WebView of the given type to load a page into; no WebViews are kept in advance, so this is
     * a new one each time.
     */
    public WebView obtainWebView(Context context, String type) {
        return createWebView(context, type);
    }

    /** The SDK's switches: release builds log nothing, and WebViews leaving a cache are destroyed. */
    public static class Config {
        public boolean isDebug() {
            return false;
        }

        public boolean isReleaseWebView() {
            return true;
        }
    }
}

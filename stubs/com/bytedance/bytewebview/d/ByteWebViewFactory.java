// Stands in for the ByteWebView SDK's WebView factory (com.bytedance.bytewebview), which no registry
// serves: it makes plain android.webkit.WebViews, hands them out of the SDK's pools (obtainWebView) and holds
// the SDK's run-time switches.
package com.bytedance.bytewebview.d;

import android.content.Context;
import android.webkit.WebView;

import com.bytedance.bytewebview.g.DefaultMultiWebViewSupplier;
import com.bytedance.bytewebview.g.DefaultWebViewSupplier;
import com.bytedance.bytewebview.g.MultiWebViewSupplier;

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

    private MultiWebViewSupplier pool;

    /**
     * A WebView of the given type to load a page into, from the SDK's pool of that type
     * (DefaultMultiWebViewSupplier with its DefaultWebViewSupplier): one is made ahead while the
     * main thread is idle, and a new one when the pool is empty.
     */
    public WebView obtainWebView(Context context, String type) {
        synchronized (this) {
            if (pool == null) {
                pool = new DefaultMultiWebViewSupplier(context.getApplicationContext());
            }
        }
        return pool.createCache(type, new DefaultWebViewSupplier(), 1).obtain(context, type);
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

package com.ss.android.framework.hybird;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

/** Pauses and destroys a page's web view along with its page. */
public final class WebViewLifecycle {
    private WebViewLifecycle() {
    }

    /** A page that is finishing stops its media at once by leaving for a blank page. */
    public static void onPause(Activity activity, WebView webView) {
        if (webView == null) {
            return;
        }
        if (activity != null && activity.isFinishing()) {
            webView.loadUrl("about:blank");
        }
    }

    /** Detaches the web view from its parent and destroys it. */
    public static void onDestroy(WebView webView) {
        if (webView == null) {
            return;
        }
        try {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.stopLoading();
            webView.destroy();
        } catch (Exception ignore) {
        }
    }
}

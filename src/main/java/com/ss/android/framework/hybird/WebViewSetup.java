/*
 * Gives the app's web views one common set of settings. with() starts a builder, and
 * enableHardwareAcceleration() may change its one flag. apply() then enables JavaScript and DOM
 * storage, wide-viewport overview layout, autoplay without a gesture and compatible mixed content,
 * in the view's WebSettings.
 */
package com.ss.android.framework.hybird;

import android.app.Activity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** The common settings of the app's web views, applied with {@code with(activity)...apply(webView)}. */
public class WebViewSetup {
    /**
     * Read once, when apply runs, so it must be set before that call.
     */
    private boolean hardwareAcceleration = true;

    private WebViewSetup() {
    }

    public static WebViewSetup with(Activity activity) {
        return new WebViewSetup();
    }

    public WebViewSetup enableHardwareAcceleration(boolean enable) {
        hardwareAcceleration = enable;
        return this;
    }

    public void apply(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Only the off case is acted on: when the flag is true, the view keeps whatever layer type
        // it already has.
        if (!hardwareAcceleration) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
}

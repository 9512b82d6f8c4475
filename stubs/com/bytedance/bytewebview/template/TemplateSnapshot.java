// Stands in for the ByteWebView SDK's com.bytedance.bytewebview.template.TemplateSnapshot (not served): the state
// of one template's preload: its session (state and times) and the WebView that it loads in.
package com.bytedance.bytewebview.template;

import android.webkit.WebView;

public class TemplateSnapshot {
    private final WebViewSession session = new WebViewSession();
    private WebView webView;

    public TemplateSnapshot() {
        session.reset();
    }

    public WebViewSession getSession() {
        return session;
    }

    public WebViewState getState() {
        return session.getState();
    }

    public void setState(WebViewState state) {
        session.setState(state);
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /** Lets go of the WebView and starts over. */
    public void release() {
        webView = null;
        session.reset();
    }
}

/*
 * Passes WebView chrome callbacks on to an ArticleWebHandler held by weak reference, so the client
 * does not keep the handler alive. Each callback drops the event once the handler has been
 * collected. Progress updates carry the style fixed at construction, and console messages are
 * logged only in debug builds.
 */
package com.ss.android.application.app.browser;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ss.android.application.article.detail.newdetail.ArticleWebHandler;
import com.ss.android.framework.hybird.BaseWebChromeClient;
import com.ss.android.framework.hybird.HybridChromeClient;
import com.ss.android.utils.kit.Logger;

import java.lang.ref.WeakReference;

public class DetailChromeClient extends BaseWebChromeClient implements HybridChromeClient {
    final WeakReference<ArticleWebHandler> detailRef;
    private int progressStyle;

    public DetailChromeClient(ArticleWebHandler handler, int progressStyle) {
        // The handler must be non-null, because its host activity is read before the reference is
        // stored.
        super(handler.getHostActivity());
        detailRef = new WeakReference<>(handler);
        this.progressStyle = progressStyle;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        ArticleWebHandler handler = detailRef.get();
        if (handler != null) {
            handler.onWebProgressChanged(view, newProgress, progressStyle);
        }
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        if (Logger.isDebug()) {
            // Logs only the message and line number; sourceID is not included.
            Logger.debug("DetailActivity", message + " -- line " + lineNumber);
        }
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        ArticleWebHandler handler = detailRef.get();
        if (handler != null) {
            handler.showCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        ArticleWebHandler handler = detailRef.get();
        if (handler != null) {
            handler.hideCustomView();
        }
    }

}

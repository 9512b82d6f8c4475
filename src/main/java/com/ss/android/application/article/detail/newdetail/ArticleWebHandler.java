package com.ss.android.application.article.detail.newdetail;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The article detail page's side of its web view: the host activity, the page's load progress and
 * the full-screen views (such as a playing video) that the page asks to show.
 */
public interface ArticleWebHandler {
    Activity getHostActivity();

    /** The page's progress (0 to 100), drawn in the given progress style. */
    void onWebProgressChanged(WebView view, int newProgress, int progressStyle);

    void showCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void hideCustomView();
}

package com.ss.android.application.callback;

import android.app.Activity;

import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.detail.AdBrowserHost;
import com.ss.android.framework.statistic.params.EventParamHelper;

/** The report window: the user picks why an item is reported, and the report is sent. */
public interface FloatingWindow {
    void setCancelable(boolean cancelable);

    void setSourceName(String sourceName);

    /** Reports the item itemId; params is the JSON of the page's statistic params. */
    void show(Activity activity, long itemId, String params, FloatingWindowListener listener, AdBrowserHost host,
              EventParamHelper eventParams);

    /** Reports article (itemId 0 takes the article's). */
    void show(Activity activity, long itemId, Article article, String params, FloatingWindowListener listener,
              AdBrowserHost host, EventParamHelper eventParams);
}

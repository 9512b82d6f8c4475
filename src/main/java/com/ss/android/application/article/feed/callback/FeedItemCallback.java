package com.ss.android.application.article.feed.callback;

import com.ss.android.application.article.article.Article;
import com.ss.android.framework.statistic.event.StatisticEvent;
import java.util.Map;

/** A page that takes the callbacks of the items of its feed. */
public interface FeedItemCallback {
    /** Sends [event] of [article] with the page's params and [extParams]. */
    void sendEvent(StatisticEvent event, Article article, Map<String, Object> extParams);
}

package com.ss.android.application.article.feed;

import com.ss.android.framework.statistic.event.StatisticParams;

/** A screen that shows the feed of one category: the params of its page. */
public interface CategoryActivity {
    StatisticParams getEventParams(boolean isSource);
}

package com.ss.android.application.article.feed.control;

import com.ss.android.framework.statistic.event.StatisticParams;

/** A page that controls a feed list. */
public interface FeedController {
    /** The statistics params of the page. */
    StatisticParams getStatistics();
}

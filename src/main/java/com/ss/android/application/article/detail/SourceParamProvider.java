package com.ss.android.application.article.detail;

import com.ss.android.framework.statistic.event.StatisticParams;

/**
 * An activity or fragment that tells where its page was opened from.
 */
public interface SourceParamProvider {
    StatisticParams getSourceParam();

    /** The page's own params: as entered ({@code enter} true) or as the source of the next page. */
    StatisticParams getEventParams(boolean enter);
}

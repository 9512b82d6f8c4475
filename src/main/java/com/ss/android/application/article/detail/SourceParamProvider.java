package com.ss.android.application.article.detail;

import com.ss.android.framework.statistic.event.StatisticParams;

/**
 * An activity or fragment that tells where its page was opened from.
 */
public interface SourceParamProvider {
    StatisticParams getSourceParam();
}

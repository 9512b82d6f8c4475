/*
 * Receives the statistic reads and updates that ActivityRouter forwards; ActivityInitializer
 * implements it.
 */
package com.ss.android.application.article.detail.router;

import android.app.Activity;

import com.ss.android.framework.statistic.event.StatisticParams;

public interface ActivityHook {
    StatisticParams getStatistic(Activity activity);

    void applyStatistic(Activity activity, boolean first);
}

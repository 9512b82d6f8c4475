/*
 * A static registry of activity classes and one hook. Every field is null until some code assigns
 * it, which ActivityInitializer.start does. The statistic methods forward to the hook when one is
 * set.
 */
package com.ss.android.application.article.detail.router;

import android.app.Activity;

import com.ss.android.framework.statistic.event.StatisticParams;

public class ActivityRouter {
    public static Class<? extends Activity> videoDetailActivity;
    public static Class<? extends Activity> detailActivity;
    public static Class<? extends Activity> couponActivity;
    public static Class<? extends Activity> liveActivity;
    public static Class<? extends Activity> opinionActivity;
    public static Class<? extends Activity> doubleListActivity;
    public static ActivityHook hook;

    public static StatisticParams getStatistic(Activity activity) {
        // With no hook registered, this returns null, and applyStatistic does nothing.
        return hook != null ? hook.getStatistic(activity) : null;
    }

    public static void applyStatistic(Activity activity, boolean first) {
        if (hook != null) {
            hook.applyStatistic(activity, first);
        }
    }
}

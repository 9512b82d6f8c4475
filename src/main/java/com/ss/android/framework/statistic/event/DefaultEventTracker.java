package com.ss.android.framework.statistic.event;

import android.content.Context;

/** Sends statistics events through the app's event tracker. */
public class DefaultEventTracker {
    private DefaultEventTracker() {}

    public static void onEvent(Context context, StatisticEvent event) {
        EventTracker.track(context, event);
    }
}

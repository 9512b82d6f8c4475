package com.ss.android.application.callback;

import android.content.Context;
import com.ss.android.framework.statistic.event.EventTracker;

/** Makes the event tracker of a page. */
public interface EventTrackerProvider {
    EventTracker create(Context context);
}

package com.ss.android.application.app.core;

import com.ss.android.framework.statistic.event.StatisticEvent;
import com.ss.android.framework.statistic.params.EventParamHelper;

import java.util.Map;

/** A page that sends statistics events with its own params (enter_from, category, position). */
public interface EventHost {
    /** Sends event with the page's params, those of helper when given, and extra. */
    void sendEvent(StatisticEvent event, EventParamHelper helper, Map<String, Object> extra);

    EventParamHelper getEventParamHelper();
}

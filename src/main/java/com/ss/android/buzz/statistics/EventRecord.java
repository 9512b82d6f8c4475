/*
 * Holds one event's name, time and parameters, fixed at construction, plus a mutable reported flag
 * that starts false.
 */
package com.ss.android.buzz.statistics;

import com.ss.android.framework.statistic.params.EventParamHelper;

public class EventRecord {
    public final long time;
    public final EventParamHelper params;
    public final String eventName;

    public boolean reported = false;

    public EventRecord(long time, EventParamHelper params, String eventName) {
        this.time = time;
        this.params = params;
        this.eventName = eventName;
    }
}

// Stands in for the AppLog analytics SDK's com.ss.android.common.applog.EventV3Logger (v3 events).
// The event is kept through the AppLog stand-in (in memory and in the log), not uploaded.
package com.ss.android.common.applog;

import com.ss.android.framework.statistic.AppLog;

import org.json.JSONObject;

public final class EventV3Logger {
    private EventV3Logger() {
    }

    public static void onEventV3(String event, JSONObject params) {
        if (event == null) {
            return;
        }
        AppLog.onEventV3(event, params);
    }
}

// Stands in for the AppLog analytics SDK's com.ss.android.common.applog.EventLogger (v1 events).
// The event is kept through the AppLog stand-in (in memory and in the log), not uploaded.
package com.ss.android.common.applog;

import android.content.Context;

import com.ss.android.framework.statistic.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class EventLogger {
    private EventLogger() {
    }

    /** A v1 event: category, tag (event), label, value and ext value, plus extra params. */
    public static void onEvent(Context context, String category, String tag, String label, long value,
                               long extValue, JSONObject extJson) {
        JSONObject params = new JSONObject();
        try {
            params.put("category", category);
            params.put("tag", tag);
            if (label != null) {
                params.put("label", label);
            }
            params.put("value", value);
            params.put("ext_value", extValue);
            if (extJson != null) {
                for (Iterator<String> it = extJson.keys(); it.hasNext(); ) {
                    String key = it.next();
                    params.put(key, extJson.opt(key));
                }
            }
        } catch (JSONException ignored) {
            // Keys are plain strings; put only fails on a NaN value, which the event then lacks.
        }
        AppLog.onEventV3(tag == null ? "event" : tag, params);
    }
}

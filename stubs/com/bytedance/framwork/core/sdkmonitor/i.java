// Stands in for the APM SDK's com.bytedance.framwork.core.sdkmonitor.i (obfuscated): the monitor of one SDK (by
// its aid). Events go to the CoreLogger stand-in (kept in memory and logged), not uploaded; b(service) tells
// whether the service is switched on, which without the monitor's server settings is never.
package com.bytedance.framwork.core.sdkmonitor;

import com.bytedance.framwork.core.monitor.CoreLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class i {
    private final String aid;

    i(String aid) {
        this.aid = aid;
    }

    /** A service event with its category, metric and extra values. */
    public void a(String event, JSONObject category, JSONObject metric, JSONObject extra) {
        JSONObject merged = withSdk(extra);
        put(merged, "category", category);
        CoreLogger.monitorEvent(event, 0, metric, merged);
    }

    /** A service event with a status. */
    public void a(String event, int status, JSONObject category, JSONObject metric) {
        JSONObject merged = withSdk(null);
        put(merged, "category", category);
        CoreLogger.monitorEvent(event, status, metric, merged);
    }

    /** Whether the server switched the service on; no settings are fetched here, so false. */
    public boolean b(String serviceName) {
        return j.isSwitchedOn(aid, serviceName);
    }

    private JSONObject withSdk(JSONObject extra) {
        JSONObject merged = extra == null ? new JSONObject() : extra;
        put(merged, "sdk_aid", aid);
        return merged;
    }

    private static void put(JSONObject o, String key, Object value) {
        if (value == null) {
            return;
        }
        try {
            o.put(key, value);
        } catch (JSONException ignored) {
            // A value under a plain key cannot fail.
        }
    }

    /** What the monitor asks the SDK for: a() a session id, b() extra values sent with each report. */
    public interface a_2 {
        String a();

        Map<String, String> b();
    }
}

// Stands in for the ByteWebView SDK's com.bytedance.bytewebview.f.ByteWebViewMonitor (not served):
// its monitor events go to the CoreLogger stand-in (kept in memory and logged).
package com.bytedance.bytewebview.f;

import com.bytedance.framwork.core.monitor.CoreLogger;

import org.json.JSONObject;

public final class ByteWebViewMonitor {
    private ByteWebViewMonitor() {
    }

    public static void reportEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        JSONObject merged = extra == null ? new JSONObject() : extra;
        try {
            if (category != null) {
                merged.put("category", category);
            }
        } catch (org.json.JSONException ignored) {
            // A JSONObject value under a plain key cannot fail.
        }
        CoreLogger.monitorEvent(serviceName, 0, metric, merged);
    }

    /** An event with a status code: its category and metric values. */
    public static void reportEventWithStatus(String serviceName, int status, JSONObject category, JSONObject metric) {
        JSONObject extra = new JSONObject();
        try {
            if (category != null) {
                extra.put("category", category);
            }
        } catch (org.json.JSONException ignored) {
            // A JSONObject value under a plain key cannot fail.
        }
        CoreLogger.monitorEvent(serviceName, status, metric, extra);
    }
}

// Stands in for the APM SDK's com.bytedance.services.apm.api.a (obfuscated): its ensure-not-reached report;
// a(message) keeps the message with the CoreLogger stand-in.
package com.bytedance.services.apm.api;

import com.bytedance.framwork.core.monitor.CoreLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class a_2 {
    private a_2() {
    }

    public static void a(String message) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("message", message);
        } catch (JSONException ignored) {
            // A string under a plain key cannot fail.
        }
        CoreLogger.logEvent("ensure_not_reach", 1, null, extra);
    }
}

// Stands in for the APM SDK's com.bytedance.framwork.core.sdkmonitor.j (obfuscated): the SDK monitors by aid.
// It keeps each SDK's settings URLs, header and callback, and hands out one monitor (i) per aid. Nothing is
// fetched or uploaded, so no service is switched on.
package com.bytedance.framwork.core.sdkmonitor;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class j {
    private static final Map<String, i> MONITORS = new HashMap<>();
    private static final Map<String, List<String>> CONFIG_URLS = new HashMap<>();
    private static final Map<String, List<String>> SWITCH_URLS = new HashMap<>();
    private static final Map<String, JSONObject> HEADERS = new HashMap<>();
    private static final Map<String, i.a_2> CALLBACKS = new HashMap<>();

    private j() {
    }

    /** The URLs that the monitor of aid reads its settings from. */
    public static synchronized void a(String aid, List<String> configUrls) {
        CONFIG_URLS.put(aid, configUrls);
    }

    /** The URLs that the monitor of aid reads its service switches from. */
    public static synchronized void b(String aid, List<String> switchUrls) {
        SWITCH_URLS.put(aid, switchUrls);
    }

    /** Starts the monitor of aid with the header sent with its reports and its callback. */
    public static synchronized void a(Context context, String aid, JSONObject header, i.a_2 callback) {
        HEADERS.put(aid, header);
        CALLBACKS.put(aid, callback);
        a(aid);
    }

    /** The monitor of aid. */
    public static synchronized i a(String aid) {
        i monitor = MONITORS.get(aid);
        if (monitor == null) {
            monitor = new i(aid);
            MONITORS.put(aid, monitor);
        }
        return monitor;
    }

    static synchronized boolean isSwitchedOn(String aid, String serviceName) {
        // The switches come from the server; none is fetched here.
        return false;
    }
}

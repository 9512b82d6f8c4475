/*
 * Wires the monitoring SDK's i and j classes into MonitorService. init builds a JSON header from
 * the app info, hands the monitor config, switch and header to j under one fixed id, then fetches
 * the i for that id and stores it in a static instance. The report and switch methods forward
 * straight to that i, so init must run before getInstance.
 */
package com.bytedance.bytewebview.f.a;

import android.content.Context;

import com.ss.android.utils.kit.Logger;
import com.bytedance.bytewebview.e.AppInfo;
import com.bytedance.bytewebview.e.InitConfig;
import com.bytedance.bytewebview.f.MonitorService;
import com.bytedance.framwork.core.sdkmonitor.i;
import com.bytedance.framwork.core.sdkmonitor.j;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implementation of {@link MonitorService} backed by
 * SDK Slardar monitoring.
 */
public class SlardarMonitorClient implements MonitorService {

    /**
     * Stays null until init reaches its last step; any earlier exception leaves it unset, and
     * getInstance then throws.
     */
    private static SlardarMonitorClient instance;
    private final i monitor;

    /**
     * Initialize the SDK monitor with the given configuration.
     *
     * @param context    application context
     * @param config     SDK configuration containing app info and monitor settings
     */
    public static void init(Context context, InitConfig config) {
        // Any exception, including a null config or appInfo, is only logged, so callers of init
        // never see a failure.
        try {
            AppInfo appInfo = config.appInfo;
            JSONObject header = new JSONObject();
            header.put("device_id", appInfo.deviceId);
            header.put("app_version", appInfo.appVersion);
            header.put("channel", appInfo.channel);
            header.put("update_version_code", appInfo.updateVersionCode);

            // The same id string is passed to every j call and to the final lookup; they must
            // match for the stored i to be the one set up here.
            j.a("1678", config.monitorConfig);
            j.b("1678", config.monitorSwitch);
            j.a(context.getApplicationContext(), "1678", header, new i.a_2() {
                @Override
                public String a() { return null; }

                @Override
                public Map<String, String> b() {
                    Map<String, String> extra = new HashMap<>();
                    if (config.overseaEnabled) {
                        extra.put("oversea", "1");
                    }
                    return extra;
                }
            });

            i sdkMonitor = j.a("1678");
            // A later successful init replaces the stored client.
            instance = new SlardarMonitorClient(sdkMonitor);
        } catch (Exception e) {
            Logger.e("bw_SdkSlardarMonitor", "initClient: e = " + e);
        }
    }

    public static SlardarMonitorClient getInstance() {
        if (instance == null) {
            throw new IllegalStateException("not initClient!");
        }
        return instance;
    }

    private SlardarMonitorClient(i monitor) {
        this.monitor = monitor;
    }

    @Override
    public void reportEvent(String event,
                            JSONObject categoryJson,
                            JSONObject metricJson,
                            JSONObject extraJson) {
        monitor.a(event, categoryJson, metricJson, extraJson);
    }

    @Override
    public void reportEventWithStatus(String event,
                                      int status,
                                      JSONObject categoryJson,
                                      JSONObject metricJson) {
        monitor.a(event, status, categoryJson, metricJson);
    }

    @Override
    public boolean isServiceEnabled(String serviceName) {
        // Each query is logged with the service name and the answer.
        boolean result = monitor.b(serviceName);
        Logger.i("bw_SdkSlardarMonitor", "getServiceSwitch " + serviceName + " " + result);
        return result;
    }
}

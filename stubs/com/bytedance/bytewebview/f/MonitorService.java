// Stands in for the ByteWebView SDK's com.bytedance.bytewebview.f.MonitorService (not served): where the SDK
// sends its monitor events.
package com.bytedance.bytewebview.f;

import org.json.JSONObject;

public interface MonitorService {
    void reportEvent(String event, JSONObject categoryJson, JSONObject metricJson, JSONObject extraJson);

    void reportEventWithStatus(String event, int status, JSONObject categoryJson, JSONObject metricJson);

    /** True when the monitor's settings switch the service on. */
    boolean isServiceEnabled(String serviceName);
}

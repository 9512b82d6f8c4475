// Stands in for the ByteWebView SDK's com.bytedance.bytewebview.e.AppInfo (not served): the app facts that the
// SDK's monitor sends with its reports.
package com.bytedance.bytewebview.e;

public class AppInfo {
    public String deviceId;
    public String appVersion;
    public String channel;
    public String updateVersionCode;
}

// Stands in for the ByteWebView SDK's com.bytedance.bytewebview.e.InitConfig (not served): the SDK's start
// settings: the app facts, the monitor's config and switch URLs, and whether the app runs overseas.
package com.bytedance.bytewebview.e;

import java.util.ArrayList;
import java.util.List;

public class InitConfig {
    public AppInfo appInfo;
    public List<String> monitorConfig = new ArrayList<>();
    public List<String> monitorSwitch = new ArrayList<>();
    public boolean overseaEnabled;
}

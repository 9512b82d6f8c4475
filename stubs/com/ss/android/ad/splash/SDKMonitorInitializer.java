// Stands in for the splash ad SDK's SDKMonitorInitializer (not rebuilt): the host's SDK-monitor set-up callback.
package com.ss.android.ad.splash;

public interface SDKMonitorInitializer {
}

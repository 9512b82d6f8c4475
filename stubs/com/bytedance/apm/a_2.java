// Stands in for the APM SDK's entry `a_2` (not rebuilt): a(app, config) and a(monitorConfig) keep
// the config and write it to the log; no monitor is started and nothing is uploaded.
package com.bytedance.apm;

import android.app.Application;
import android.util.Log;

import com.bytedance.apm.config.b;

public class a_2 {
  private static final a_2 INSTANCE = new a_2();

  private b mConfig;
  private Application mApp;

  public static a_2 a() {
    return INSTANCE;
  }

  public synchronized void a(Application app, b config) {
    mApp = app;
    mConfig = config;
    if (config != null && config.initConfig != null) {
      Log.i("Apm", "apm config: block detect " + config.initConfig.blockDetect
          + ", threshold " + config.initConfig.blockThresholdMs + " ms, start " + config.startNow);
    }
  }

  private com.bytedance.apm.config.d mMonitorConfig;

  /** Keeps the monitor's config (header, report level, listener) and writes it to the log. */
  public synchronized void a(com.bytedance.apm.config.d config) {
    mMonitorConfig = config;
    if (config != null) {
      Log.i("Apm", "monitor config: level " + config.level + ", debug " + config.debug
          + ", header keys " + (config.header == null ? 0 : config.header.length()));
    }
  }

  public synchronized com.bytedance.apm.config.d getMonitorConfig() {
    return mMonitorConfig;
  }

  public synchronized b getConfig() {
    return mConfig;
  }

  public synchronized boolean isInitialized() {
    return mApp != null;
  }
}

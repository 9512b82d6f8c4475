// Stands in for the splash ad SDK's SplashAdMonitor (not rebuilt): the SDK's health monitor; the
// stand-in writes what it records to the Android log and uploads nothing.
package com.ss.android.ad.splash.monitor;

import android.util.Log;

import org.json.JSONObject;

public class SplashAdMonitor {
  private static final String TAG = "SplashAdMonitor";
  private static final SplashAdMonitor INSTANCE = new SplashAdMonitor();

  public static SplashAdMonitor getInstance() {
    return INSTANCE;
  }

  public void init() {
  }

  public void recordEvent(int event) {
    Log.d(TAG, "event " + event);
  }

  public void flush() {
  }

  public void monitorStatus(String service, int status, JSONObject extra) {
    Log.d(TAG, service + " " + status);
  }
}

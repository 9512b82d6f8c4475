// Stands in for the splash ad SDK's SplashAdLogUtils (not rebuilt): writes the SDK's log lines to
// the Android log.
package com.ss.android.ad.splash.utils;

import android.util.Log;

public class SplashAdLogUtils {
  private static final String TAG = "SplashAdSdk";

  public static void debug(String tag, String msg) {
    Log.d(tag, msg);
  }

  public static void info(String tag, String msg) {
    Log.i(tag, msg);
  }

  public static void error(String msg) {
    Log.e(TAG, msg);
  }

  private static int sLogLevel = Log.DEBUG;

  public static void setLogLevel(int level) {
    sLogLevel = level;
  }
}

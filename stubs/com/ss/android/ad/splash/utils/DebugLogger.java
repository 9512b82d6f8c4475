// Stands in for the splash ad SDK's DebugLogger (not rebuilt): the SDK's debug lines, written to the
// Android log with the ad id when there is one.
package com.ss.android.ad.splash.utils;

import android.util.Log;

public class DebugLogger {
  private static final String TAG = "SplashAdDebug";

  public static void log(String msg) {
    Log.d(TAG, msg);
  }

  public static void log(long adId, String msg) {
    Log.d(TAG, adId + ": " + msg);
  }

  public static void info(String msg) {
    Log.i(TAG, msg);
  }

  public static void info(long adId, String msg) {
    Log.i(TAG, adId + ": " + msg);
  }

  public static void warn(long adId, String msg) {
    Log.w(TAG, adId + ": " + msg);
  }

  public static void error(String msg) {
    Log.e(TAG, msg);
  }
}

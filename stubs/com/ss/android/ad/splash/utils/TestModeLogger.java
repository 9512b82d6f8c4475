// Stands in for the splash ad SDK's TestModeLogger (not rebuilt): the lines of the SDK's test mode.
package com.ss.android.ad.splash.utils;

import android.util.Log;

public class TestModeLogger {
  public static void log(String msg) {
    Log.w("SplashAdTestMode", msg);
  }
}

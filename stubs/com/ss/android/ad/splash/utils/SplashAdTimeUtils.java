// Stands in for the splash ad SDK's SplashAdTimeUtils (not rebuilt): formats a time in milliseconds
// for the event logs.
package com.ss.android.ad.splash.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SplashAdTimeUtils {
  public static String formatTime(long timeMillis) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timeMillis));
  }
}

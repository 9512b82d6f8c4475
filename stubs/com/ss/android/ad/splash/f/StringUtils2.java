// Stands in for the splash ad SDK's string helper (not rebuilt).
package com.ss.android.ad.splash.f;

public class StringUtils2 {
  public static boolean isEmpty(CharSequence text) {
    return text == null || text.length() == 0;
  }
}

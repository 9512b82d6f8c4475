// Stands in for the splash ad SDK's string helper `k` (not rebuilt): a(text) is StringUtils2.isEmpty.
package com.ss.android.ad.splash.f;

public class k {
  public static boolean a(String text) {
    return StringUtils2.isEmpty(text);
  }
}

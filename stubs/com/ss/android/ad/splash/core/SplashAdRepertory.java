// Stands in for the splash ad SDK's SplashAdRepertory (not rebuilt): the SDK's small key-value
// store, kept in SharedPreferences.
package com.ss.android.ad.splash.core;

import android.content.Context;
import android.content.SharedPreferences;

public class SplashAdRepertory {
  private static final String KEY_DEVICE_ID = "device_id";
  private static volatile SplashAdRepertory sInstance;

  public static SplashAdRepertory getInstance() {
    if (sInstance == null) {
      synchronized (SplashAdRepertory.class) {
        if (sInstance == null) {
          sInstance = new SplashAdRepertory();
        }
      }
    }
    return sInstance;
  }

  private SharedPreferences prefs() {
    return GlobalInfo.getContext().getSharedPreferences("splash_ad_sp", Context.MODE_PRIVATE);
  }

  public SharedPreferences.Editor saveDeviceId(String deviceId) {
    return prefs().edit().putString(KEY_DEVICE_ID, deviceId);
  }

  public String getDeviceId() {
    return prefs().getString(KEY_DEVICE_ID, "");
  }

  private static final String KEY_SHOW_COUNT = "show_splash_ad_count";

  /** Counts one more shown splash ad; the caller applies the edit. */
  public SharedPreferences.Editor addShowSplashAdCount() {
    return prefs().edit().putInt(KEY_SHOW_COUNT, getShowSequenceCount() + 1);
  }

  public int getShowSequenceCount() {
    return prefs().getInt(KEY_SHOW_COUNT, 0);
  }
}

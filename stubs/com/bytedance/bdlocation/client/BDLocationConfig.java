// Stand-in for the location SDK's BDLocationConfig (com.bytedance.bdlocation.client): keeps the
// configuration the app sets; the SDK itself (locating and uploading) is not rebuilt, so init only
// records that it ran and nothing is sent.
package com.bytedance.bdlocation.client;

import android.content.Context;

import com.bytedance.bdlocation.netwok.a_2;

/**
 * Each setting lives in a volatile static field, so a value set on one thread is seen on others;
 * init keeps only the application context, which isInitialized tests and which BDLocationClient
 * needs for its lookups.
 */
public final class BDLocationConfig {
  private static volatile boolean reportAtStart;
  private static volatile long uploadInterval;
  private static volatile String baseUrl;
  private static volatile a_2 networkApi;
  private static volatile Context context;

  private BDLocationConfig() {
  }

  public static void setReportAtStart(boolean report) {
    reportAtStart = report;
  }

  public static boolean isReportAtStart() {
    return reportAtStart;
  }

  public static void setUploadInterval(long intervalMillis) {
    uploadInterval = intervalMillis;
  }

  public static long getUploadInterval() {
    return uploadInterval;
  }

  public static void setBaseUrl(String url) {
    baseUrl = url;
  }

  public static String getBaseUrl() {
    return baseUrl;
  }

  public static void setNetworkApi(a_2 api) {
    networkApi = api;
  }

  public static a_2 getNetworkApi() {
    return networkApi;
  }

  public static void init(Context ctx) {
    context = ctx == null ? null : ctx.getApplicationContext();
  }

  public static boolean isInitialized() {
    return context != null;
  }

  private static volatile boolean upload;
  private static volatile boolean uploadGps;
  private static volatile boolean chineseChannel;
  private static volatile boolean uploadPoi;
  private static volatile int poiNum;
  private static volatile boolean uploadBaseSite;
  private static volatile boolean uploadWifi;

  public static void setUpload(boolean value) {
    upload = value;
  }

  public static void setIsUploadGPS(boolean value) {
    uploadGps = value;
  }

  public static void setChineseChannel(boolean value) {
    chineseChannel = value;
  }

  public static void setUploadPoi(boolean value) {
    uploadPoi = value;
  }

  public static void setPoiNum(int value) {
    poiNum = value;
  }

  public static void setUploadBaseSite(boolean value) {
    uploadBaseSite = value;
  }

  public static void setUploadWIFI(boolean value) {
    uploadWifi = value;
  }

  /** The application context that init was given; null before init. */
  static Context getContext() {
    return context;
  }
}

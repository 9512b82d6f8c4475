// Stands in for the splash ad SDK's SplashAdCallBackManager (not rebuilt): withdraws ads by id or
// time period; the stand-in has no cached ads to withdraw.
package com.ss.android.ad.splash.core;

public class SplashAdCallBackManager {
  private static final SplashAdCallBackManager INSTANCE = new SplashAdCallBackManager();

  public static SplashAdCallBackManager getInstance() {
    return INSTANCE;
  }

  public boolean callBackSplashAd(long cid) {
    return false;
  }

  public void callBackSplashAdAndTimePeriod(long[] cids, long[][] timePeriods) {
  }
}

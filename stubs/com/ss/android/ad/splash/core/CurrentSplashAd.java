// Stands in for the splash ad SDK's CurrentSplashAd (not rebuilt): the ad picked for this start.
package com.ss.android.ad.splash.core;

import com.ss.android.ad.splash.core.model.SplashAd;

public class CurrentSplashAd {
  private static final CurrentSplashAd INSTANCE = new CurrentSplashAd();
  private volatile SplashAd mAd;

  public static CurrentSplashAd getInstance() {
    return INSTANCE;
  }

  public void setCurrentSplashAd(SplashAd ad) {
    mAd = ad;
  }

  public SplashAd getCurrentSplashAd() {
    return mAd;
  }
}

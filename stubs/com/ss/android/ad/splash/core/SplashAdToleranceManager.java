// Stands in for the splash ad SDK's SplashAdToleranceManager (not rebuilt): whether the ad data
// fetched in real time may be shown; the stand-in holds no such data, so never.
package com.ss.android.ad.splash.core;

public class SplashAdToleranceManager {
  private static final SplashAdToleranceManager INSTANCE = new SplashAdToleranceManager();

  public static SplashAdToleranceManager getInstance() {
    return INSTANCE;
  }

  public boolean isReadTimeShowAdDataValidate() {
    return false;
  }

  public boolean abIsRealTimeShowAdDataValidate() {
    return false;
  }

  public void setUDPSwitchResult(int result) {
  }

  public void expireRealTimeData() {
  }
}

// Stands in for the splash ad SDK's SplashAdPreloadManager (not rebuilt): it would ask the ad server
// for the splash ad list; the stand-in fetches nothing, so no ad is ever preloaded.
package com.ss.android.ad.splash.core;

public class SplashAdPreloadManager {
  private static final SplashAdPreloadManager INSTANCE = new SplashAdPreloadManager();

  public static SplashAdPreloadManager getInstance() {
    return INSTANCE;
  }

  public void doRequestSplashMessage() {
  }

  public void doAbRequestSplashMessage() {
  }

  public void requestSplashMessage() {
  }

  public void resetRefreshTime() {
  }
}

// Stands in for the splash ad SDK's SplashAdSessionManager (not rebuilt): counts the app's
// foreground sessions.
package com.ss.android.ad.splash.session;

public class SplashAdSessionManager {
  private static final SplashAdSessionManager INSTANCE = new SplashAdSessionManager();
  private int mSessionCount;

  public static SplashAdSessionManager getInstance() {
    return INSTANCE;
  }

  public synchronized void onAppForeground() {
    mSessionCount++;
  }
}

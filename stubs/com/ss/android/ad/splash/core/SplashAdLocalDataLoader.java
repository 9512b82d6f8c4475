// Stands in for the splash ad SDK's SplashAdLocalDataLoader (not rebuilt): it would read the cached
// splash ads; the stand-in has none to read.
package com.ss.android.ad.splash.core;

public class SplashAdLocalDataLoader {
  private static final SplashAdLocalDataLoader INSTANCE = new SplashAdLocalDataLoader();

  public static SplashAdLocalDataLoader getInstance() {
    return INSTANCE;
  }

  public void loadLocalSplashData() {
  }

  public void abLoadLocalSplashData() {
  }
}

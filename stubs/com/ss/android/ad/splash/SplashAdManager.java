// Stands in for the splash ad SDK's SplashAdManager (not rebuilt): the host's entry to the SDK, `w` under its
// readable name.
package com.ss.android.ad.splash;

import com.ss.android.ad.splash.core.model.SplashAd;

import java.util.List;

public interface SplashAdManager extends w {
  SplashAdManager setEventListener(SplashAdEventListener eventListener);

  SplashAdManager setNetWork(SplashAdNetWork network);

  SplashAdManager setResourceLoader(SplashAdResourceLoader resourceLoader);

  SplashAdManager setSupportFirstRefresh(boolean isSupport);

  SplashAdManager setSplashAdLocalCachePath(String path, boolean clearExpireCacheAutomatically);

  SplashAdManager setSplashAdCacheExpireTime(long splashAdCacheExpireTime);

  SplashAdManager setSupportVideoEngine(boolean isSupportVideoEngine);

  boolean hasSplashAdNow();

  List<SplashAd> getSplashPreviewList();

  SplashAdNative getSplashAdNative();
}

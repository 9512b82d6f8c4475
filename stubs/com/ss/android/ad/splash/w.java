// Stands in for the splash ad SDK's manager `w` (not rebuilt): SplashAdManager is it under its
// readable name.
package com.ss.android.ad.splash;

import com.ss.android.ad.splash.core.model.SplashAd;

import java.util.List;

public interface w {
  w setEventListener(SplashAdEventListener eventListener);

  w setNetWork(SplashAdNetWork network);

  w setResourceLoader(SplashAdResourceLoader resourceLoader);

  w setSupportFirstRefresh(boolean isSupport);

  w setSplashAdLocalCachePath(String path, boolean clearExpireCacheAutomatically);

  w setSplashAdCacheExpireTime(long splashAdCacheExpireTime);

  w setSupportVideoEngine(boolean isSupportVideoEngine);

  List<SplashAd> getSplashPreviewList();

  x getSplashAdNative();

  boolean hasSplashAdNow();
}

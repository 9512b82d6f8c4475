// Stands in for the splash ad SDK's OriginSplashOperation (not rebuilt): the host's hooks that show
// a native (in-feed) splash ad itself.
package com.ss.android.ad.splash.interaction;

import com.ss.android.ad.splash.core.model.SplashAd;

public interface OriginSplashOperation {
  void showOriginSplashAd(SplashAd ad, boolean isSplash);

  void showOriginSearchSplashAd(SplashAd ad, boolean isSplash);
}

// Stands in for the splash ad SDK's SplashAdBuilder (not rebuilt): the look of the splash screen
// that the host sets.
package com.ss.android.ad.splash;

public interface SplashAdBuilder extends ab {
  SplashAdBuilder setSplashTheme(int themeId);

  SplashAdBuilder setLogoDrawableId(LogoDrawableCallback logoDrawableCallback);

  SplashAdBuilder setWifiLoadedResourceId(boolean isShow, int resourceId);

  SplashAdBuilder setSkipResourceId(int resId);

  SplashAdBuilder setBottomBannerHeight(int bottomBannerHeight);

  SplashAdBuilder setSplashVideoScaleType(int videoScaleType);

  SplashAdBuilder setSplashImageScaleType(int imageScaleType);
}

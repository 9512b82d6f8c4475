// Stands in for the splash ad SDK's look builder `ab` (not rebuilt): SplashAdBuilder is it under
// its readable name.
package com.ss.android.ad.splash;

public interface ab {
  ab setSplashTheme(int themeId);

  ab setLogoDrawableId(LogoDrawableCallback logoDrawableCallback);

  ab setWifiLoadedResourceId(boolean isShow, int resourceId);

  ab setSkipResourceId(int resId);

  ab setBottomBannerHeight(int bottomBannerHeight);

  ab setSplashVideoScaleType(int videoScaleType);

  ab setSplashImageScaleType(int imageScaleType);
}

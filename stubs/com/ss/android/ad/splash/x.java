// Stands in for the splash ad SDK's `x` (not rebuilt): SplashAdNative is it under its readable name.
package com.ss.android.ad.splash;

import android.content.Context;
import android.view.ViewGroup;

public interface x {
  x setActionListener(SplashAdActionListener listener);

  ViewGroup getSplashAdView(Context context);
}

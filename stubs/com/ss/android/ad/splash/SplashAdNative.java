// Stands in for the splash ad SDK's SplashAdNative (not rebuilt): hands the host the splash ad's
// view, or null when no ad is to be shown.
package com.ss.android.ad.splash;

import android.content.Context;
import android.view.ViewGroup;

public interface SplashAdNative extends x {
  SplashAdNative setActionListener(SplashAdActionListener listener);

  ViewGroup getSplashAdView(Context context);
}

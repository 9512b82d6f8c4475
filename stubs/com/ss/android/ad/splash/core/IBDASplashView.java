// Stands in for the splash ad SDK's IBDASplashView (not rebuilt): a splash view that follows the
// app's foreground and background.
package com.ss.android.ad.splash.core;

public interface IBDASplashView {
  void onAppForeground();

  void onAppBackground();
}

// Stands in for the splash ad SDK's SplashAdLifecycleListener (not rebuilt): the host app's
// foreground, background and destroy steps, handed to the SDK.
package com.ss.android.ad.splash;

public interface SplashAdLifecycleListener {
  void onAppForeground();

  void onAppBackground();

  void onAppDestroy();
}

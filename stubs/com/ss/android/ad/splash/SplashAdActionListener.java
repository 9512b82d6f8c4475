// Stands in for the splash ad SDK's SplashAdActionListener (not rebuilt): the host's answer to
// what the user does on the splash ad.
package com.ss.android.ad.splash;

import android.view.View;

public interface SplashAdActionListener {
  /** The splash ad ended (shown to its end or skipped). */
  void onSplashAdEnd(View view);

  /** The user clicked the ad; the SplashAdClickInfo style payload is handed on as an Object. */
  void onSplashAdClick(View view, Object clickInfo);
}

// Stands in for the splash-ad SDK's action listener (com.ss.android.ad.splash.SplashAdActionListener),
// which no registry serves: what the app is told while a splash ad shows.
package com.ss.android.ad.splash;

import android.view.View;

import com.ss.android.ad.splash.core.model.SplashAd;

/**
 * Told when the shown splash ad is clicked, how long it has left, and when it ends.
 */
public interface SplashAdActionListener {

  /** The ad in {@code splashView} was clicked; the app opens the ad's page. */
  void onSplashAdClick(View splashView, SplashAd ad);

  /** The ad has {@code leftTime} milliseconds left, or ended for {@code endReason}. */
  void onTimeLeft(long leftTime, String endReason);

  /** The ad in {@code splashView} ended; the app goes on to its main page. */
  void onSplashAdEnd(View splashView);
}

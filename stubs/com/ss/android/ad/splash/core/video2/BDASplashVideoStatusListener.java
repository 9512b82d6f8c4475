// Stands in for the splash ad SDK's video status listener (not rebuilt). Times are in ms.
package com.ss.android.ad.splash.core.video2;

public interface BDASplashVideoStatusListener {
  void onPlay();

  void onRenderStart();

  void onPlayProgress(int position, int duration);

  void onComplete(int duration);

  void onSkip(int position, int duration);

  void onError();
}

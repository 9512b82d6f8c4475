// Stands in for the splash ad SDK's empty video status listener (not rebuilt): override what is
// needed.
package com.ss.android.ad.splash.core.video2;

public class BDASplashVideoStatusListenerAdapter implements BDASplashVideoStatusListener {
  @Override
  public void onPlay() {
  }

  @Override
  public void onRenderStart() {
  }

  @Override
  public void onPlayProgress(int position, int duration) {
  }

  @Override
  public void onComplete(int duration) {
  }

  @Override
  public void onSkip(int position, int duration) {
  }

  @Override
  public void onError() {
  }
}

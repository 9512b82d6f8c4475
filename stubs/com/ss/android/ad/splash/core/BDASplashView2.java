// Stands in for the splash ad SDK's BDASplashView2 (not rebuilt): the splash ad's view. The stand-in draws
// nothing of the ad; skipping it ends the ad through the host's listener.
package com.ss.android.ad.splash.core;

import android.content.Context;
import android.widget.FrameLayout;

import com.ss.android.ad.splash.core.model.SplashAd;

public class BDASplashView2 extends FrameLayout implements IBDASplashView {
  private SplashAdInteractionImpl mInteraction;

  public BDASplashView2(Context context) {
    super(context);
  }

  public void setSplashAdInteraction(SplashAdInteractionImpl interaction) {
    mInteraction = interaction;
  }

  public boolean bindSplashAd(SplashAd ad) {
    return ad != null;
  }

  public void shakeToSkipAd() {
    if (mInteraction != null) {
      mInteraction.onSplashAdEnd();
    }
  }

  @Override
  public void onAppForeground() {
  }

  @Override
  public void onAppBackground() {
  }
}

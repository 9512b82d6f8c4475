// Stands in for the splash ad SDK's BDASplashView2 (not rebuilt): the splash ad's second view, which
// the stand-in draws as BDASplashView does (nothing of the ad; skipping it ends the ad through the
// host's listener).
package com.ss.android.ad.splash.core;

import android.content.Context;

public class BDASplashView2 extends BDASplashView {
  public BDASplashView2(Context context) {
    super(context);
  }
}

// Stands in for the splash ad SDK's action listener `l` (not rebuilt), a SplashAdActionListener:
// the host writes a(view, clickInfo) for a click, a(leftTime, reason) for a skip and a(view) for the
// end.
package com.ss.android.ad.splash;

import android.view.View;

public abstract class l implements SplashAdActionListener {
  public abstract void a(View splashView, s splashBean);

  public abstract void a(long leftTime, String endReason);

  public abstract void a(View splashView);

  @Override
  public void onSplashAdEnd(View view) {
    a(view);
  }

  @Override
  public void onSplashAdClick(View view, Object clickInfo) {
    a(view, clickInfo instanceof s ? (s) clickInfo : null);
  }
}

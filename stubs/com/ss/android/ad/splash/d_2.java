// Stands in for the splash ad SDK's logo callback `d_2` (not rebuilt), a LogoDrawableCallback:
// a(loopCount) gives the logo drawable's resource id.
package com.ss.android.ad.splash;

public interface d_2 extends LogoDrawableCallback {
  int a(int loopCount);
}

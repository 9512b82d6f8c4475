// Stands in for the splash ad SDK's TrackAdUrlImpl (not rebuilt): the SDK's own tracker, used when
// the host sets none; no URL is sent from here.
package com.ss.android.ad.splash.core.track;

import android.content.Context;

public class TrackAdUrlImpl implements ISplashAdTracker {
  public TrackAdUrlImpl(Context context, TrackRetryRepertoryImpl repertory) {
  }
}

// Stands in for the splash ad SDK's TrackRetryRepertoryImpl (not rebuilt): the store of tracking
// URLs to send again.
package com.ss.android.ad.splash.core.track;

import android.content.Context;

public class TrackRetryRepertoryImpl {
  public TrackRetryRepertoryImpl(Context context) {
  }
}

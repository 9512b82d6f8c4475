// Stands in for the splash ad SDK's TrackAdUrl (not rebuilt): a tracker that can send again the
// tracking URLs that failed.
package com.ss.android.ad.splash.core.track;

public interface TrackAdUrl {
  void trackFailedUrls();
}

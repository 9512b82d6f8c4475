// Stands in for the splash ad SDK's network channel `ac` (not rebuilt), a SplashAdNetWork: the
// host's tracking-URL, download and API calls for the SDK.
package com.ss.android.ad.splash;

import com.ss.android.ad.splash.core.track.TrackUrlResponse;

import org.json.JSONObject;

import java.util.HashMap;

public interface ac extends SplashAdNetWork {
  TrackUrlResponse a(String url);

  void a(String url, String localPath, g imageInfo, a_2 saveCallback);

  aa b(String resourceId);

  aa a(String url, String localPath);

  boolean a(String url, String localPath, g imageInfo);

  aa a(String resourceId, int apiVersion, HashMap<String, String> params, JSONObject creativeData);

  boolean a(g imageInfo);

  boolean a(String url, boolean exactMatch);

  /** Told when an asynchronous download is saved. */
  interface a_2 {
  }
}

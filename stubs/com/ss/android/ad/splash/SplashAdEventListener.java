// Stands in for the splash ad SDK's SplashAdEventListener (not rebuilt): the host's receiver of the
// SDK's ad events (v1 tag/label events and v3 models).
package com.ss.android.ad.splash;

import com.ss.android.ad.splash.event.V3EventModel;

import org.json.JSONObject;

public interface SplashAdEventListener {
  void onEvent(String tag, String label, long adId, long extValue, JSONObject extJson);

  void onV3Event(V3EventModel eventModel);
}

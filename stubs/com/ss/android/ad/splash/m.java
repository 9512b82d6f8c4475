// Stands in for the splash ad SDK's event listener `m` (not rebuilt), a SplashAdEventListener: the
// host writes a(...) and the SDK's onEvent/onV3Event reach it.
package com.ss.android.ad.splash;

import com.ss.android.ad.splash.event.V3EventModel;

import org.json.JSONObject;

public abstract class m implements SplashAdEventListener {
  public abstract void a(com.ss.android.ad.splash.a.a_2 eventModel);

  public abstract void a(String tag, String label, long value, long extValue, JSONObject extJson);

  @Override
  public void onEvent(String tag, String label, long adId, long extValue, JSONObject extJson) {
    a(tag, label, adId, extValue, extJson);
  }

  @Override
  public void onV3Event(V3EventModel eventModel) {
    a(eventModel);
  }
}

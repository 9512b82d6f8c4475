// Stands in for the splash ad SDK's SplashAdEventLogManager (not rebuilt): hands the SDK's ad events
// on to the host's event listener through GlobalInfo.
package com.ss.android.ad.splash.core.eventlog;

import com.ss.android.ad.splash.core.GlobalInfo;
import com.ss.android.ad.splash.core.model.SplashAd;

import java.util.HashMap;
import java.util.Map;

public class SplashAdEventLogManager {
  private static final SplashAdEventLogManager INSTANCE = new SplashAdEventLogManager();

  public static SplashAdEventLogManager getInstance() {
    return INSTANCE;
  }

  public void sendOpenSplashShow(SplashAd ad) {
    GlobalInfo.onEvent(ad, "splash_ad", "open_splash_show", new HashMap<String, Object>());
  }

  /** An event of the ad (or of adId when ad is null); extra goes in as ad_extra_data. */
  public void sendSplashEvent(SplashAd ad, long adId, String label, Map<String, Object> param,
      Map<String, Object> extra) {
    if (ad != null) {
      GlobalInfo.onEvent(ad, "splash_ad", label, extra);
      return;
    }
    org.json.JSONObject json = new org.json.JSONObject();
    try {
      if (param != null) {
        for (Map.Entry<String, Object> e : param.entrySet()) {
          json.putOpt(e.getKey(), e.getValue());
        }
      }
      if (extra != null) {
        json.putOpt("ad_extra_data", new org.json.JSONObject(extra));
      }
    } catch (org.json.JSONException ignored) {
      // keys are plain strings
    }
    GlobalInfo.onEvent(adId, "splash_ad", label, json);
  }
}

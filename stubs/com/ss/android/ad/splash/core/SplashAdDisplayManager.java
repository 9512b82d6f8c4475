// Stands in for the splash ad SDK's SplashAdDisplayManager (not rebuilt): picks the ad to show from
// the cached list; the stand-in holds no ads, so it picks none and sends no UDP packets.
package com.ss.android.ad.splash.core;

import com.ss.android.ad.splash.core.model.SplashAdQueryResult;

import org.json.JSONArray;

public class SplashAdDisplayManager {
  private static final SplashAdDisplayManager INSTANCE = new SplashAdDisplayManager();

  public static SplashAdDisplayManager getInstance() {
    return INSTANCE;
  }

  public static void sendUDPSwitchPackets(JSONArray list, boolean udpSwitch, int timeoutInSecond) {
  }

  public SplashAdQueryResult getCurrentSplashAd() {
    return getCurrentSplashAd(false);
  }

  public SplashAdQueryResult getCurrentSplashAd(boolean isQuery) {
    return null;
  }

  public long getFirstAdId() {
    return 0L;
  }

  public String getFirstAdKey() {
    return null;
  }

  public boolean isAdShowTimeInValidate(long cid) {
    return false;
  }

  public boolean getIsFirstShow() {
    return false;
  }
}

// Stands in for the splash ad SDK's BDASplashWebService (not rebuilt): it would call the ad server
// for the splash list and the show ack; the stand-in calls no server.
package com.ss.android.ad.splash.core.service;

import com.ss.android.ad.splash.core.model.SplashAd;

public class BDASplashWebService {
  public static void tryRequestSplashApi() {
  }

  public static void tryRequestShowAckApi(SplashAd ad) {
  }
}

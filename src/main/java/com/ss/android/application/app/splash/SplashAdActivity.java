/*
 * Hosts the splash ad on screen: it gets the splash library's view, adds it to the layout root and
 * listens for the ad's callbacks. A click hands the ad to SplashAdHelper.handleAdClick and closes
 * the activity, and the single-View callback also closes it. When no view is available the
 * activity closes at once. A show event is tracked for the first preview ad.
 */
package com.ss.android.application.app.splash;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.ad.splash.core.model.SplashAd;
import com.ss.android.ad.splash.l;
import com.ss.android.ad.splash.s;
import com.ss.android.ad.splash.x;
import com.ss.android.article.master.id.R;
import com.ss.android.buzz.event.BuzzEvents;
import com.ss.android.framework.page.ArticleAbsActivity;
import com.ss.android.framework.statistic.StatisticReporter;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.utils.kit.Logger;

import java.util.List;

public class SplashAdActivity extends ArticleAbsActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    mActivityMode = 1;
    super.onCreate(savedInstanceState);
    setContentView(R.layout.splash_ad_activity);

    x splashAdNative = SplashAdHelper.getSplashAdManager(getApplicationContext()).getSplashAdNative();
    splashAdNative.setActionListener(new l() {
      @Override
      public void a(View splashView, s splashBean) {
        SplashAdHelper.handleAdClick(SplashAdActivity.this, splashBean);
        // Finishes whether or not handleAdClick opened anything.
        finish();
      }

      @Override
      public void a(long leftTime, String endReason) {
      }

      @Override
      public void a(View splashView) {
        finish();
      }
    });

    ViewGroup splashAdView = splashAdNative.getSplashAdView(getBaseContext());
    if (splashAdView != null) {
      ViewGroup rootView = (ViewGroup) findViewById(R.id.splash_main_root);
      rootView.addView(splashAdView);
      try {
        // Only the first preview entry's id is tracked; a failure here is logged and does not stop
        // the ad from showing.
        List<SplashAd> previewList = SplashAdHelper.getSplashAdManager(getApplicationContext()).getSplashPreviewList();
        if (previewList != null && previewList.size() > 0) {
          SplashAd splashAd = previewList.get(0);
          if(splashAd != null) {
            EventTracker.track(new BuzzEvents.SplashScreenShow(splashAd.getId()));
          }
        }
      } catch (Exception e) {
        StatisticReporter.logException(e);
      }
      Logger.debug("SplashAdActivity", "show splash ad");
    } else {
      finish();
    }
  }
}

/*
 * Covers SplashAdHelper and the splash page. initSplashAd must fill GlobalInfo with an event
 * listener, resource loader, network, ad extras, cache lifetime, skip text and logo callback.
 * handleAdClick must turn a click into an outside view intent. SplashAdActivity must finish at
 * once when there is nothing to show.
 */
package com.ss.android.application.app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.ss.android.ad.splash.core.GlobalInfo;
import com.ss.android.ad.splash.s;
import com.ss.android.article.master.id.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SplashAdHelperTest {

  /** Setting the SDK up hands it the app's hooks, its ad extras, cache lifetime and skip text. */
  @Test
  public void initSplashAdConfiguresTheSdk() {
    Context context = RuntimeEnvironment.getApplication();
    SplashAdHelper.initSplashAd(context);
    assertNotNull(GlobalInfo.getEventListener());
    assertNotNull(GlobalInfo.getResourceLoader());
    assertNotNull(GlobalInfo.getNetWork());
    // ad_extra is stored as one string, so the check only asks that it mention personalized_ads,
    // not its whole layout.
    assertTrue(GlobalInfo.getExtraParams().get("ad_extra").contains("personalized_ads"));
    // The expected cache lifetime is seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 =
    // 604,800,000.
    assertEquals(7 * 24 * 60 * 60 * 1000L, GlobalInfo.getSplashAdCacheExpireTime());
    assertEquals(R.string.splash_ad_skip, GlobalInfo.getSkipAdRes());
    assertEquals(R.drawable.splash_top_logo,
        ((com.ss.android.ad.splash.d_2) GlobalInfo.getLogoDrawableCallback()).a(3));
  }

  /** A click of type 3 opens the ad's page outside the app. */
  @Test
  public void adClickOpensExternalPage() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    s clicked = new s("title",
        Collections.singletonList(new s.b("https://localhost/landing", 3)));
    // handleAdClick returns true and, with the number 3 beside the landing address, starts that
    // address as an ACTION_VIEW intent instead of a page inside the app.
    assertTrue(SplashAdHelper.handleAdClick(activity, clicked));
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, started.getAction());
    assertEquals("https://localhost/landing", started.getDataString());
  }

  /** With no splash ad to show, the splash page closes at once. */
  @Test
  public void splashPageClosesWithoutAd() {
    SplashAdActivity activity = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
    assertTrue(activity.isFinishing());
  }
}

/*
 * Covers three pieces of the splash-ad core. The first is routing an event from GlobalInfo to the
 * listener set on the manager singleton, the second is the empty case with no ad data, and the
 * third is the interactive ad's page adapter. Event delivery reaches the listener through the main
 * looper, so that test idles the looper before it asserts.
 */
package com.ss.android.ad.splash.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.ss.android.ad.splash.SplashAdActionListener;
import com.ss.android.ad.splash.SplashAdEventListener;
import com.ss.android.ad.splash.core.interact.BDASplashInteractAdapter;
import com.ss.android.ad.splash.core.model.SplashAd;
import com.ss.android.ad.splash.event.V3EventModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashAdCoreTest {

  /** An ad event set through the manager reaches the host's listener on the main thread. */
  @Test
  public void adEventReachesHostListener() throws Exception {
    // Final holders let the anonymous listener hand back what it saw, with the one-slot array
    // acting as a mutable reference.
    final List<String> seen = new ArrayList<>();
    final JSONObject[] ext = new JSONObject[1];
    SplashAdManagerImpl.getInstance().setEventListener(new SplashAdEventListener() {
      @Override
      public void onEvent(String tag, String label, long adId, long extValue, JSONObject extJson) {
        seen.add(tag + "/" + label + "/" + adId);
        ext[0] = extJson;
      }

      @Override
      public void onV3Event(V3EventModel eventModel) {
      }
    });
    // The arguments are the ad id, tag, label and a log-extra JSON string, and the listener sees
    // them joined as "splash_ad/show/42".
    GlobalInfo.onEvent(42L, "splash_ad", "show", "{\"k\":1}");
    // Runs the callback queued on the main looper before the list is checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, seen.size());
    assertEquals("splash_ad/show/42", seen.get(0));
    // The ext JSON gains is_ad_event as the string "1" and carries the log extra as the original,
    // unparsed string.
    assertEquals("1", ext[0].getString("is_ad_event"));
    assertEquals("{\"k\":1}", ext[0].getString("log_extra"));
  }

  /** With no ad data loaded the host gets no splash view and no ad is reported. */
  @Test
  public void noSplashViewWithoutAdData() {
    Context context = RuntimeEnvironment.getApplication();
    // The context goes into GlobalInfo first, so the manager queries below run with it set.
    GlobalInfo.setContext(context);
    assertFalse(SplashAdManagerImpl.getInstance().hasSplashAdNow());
    // setActionListener returns an object whose getSplashAdView gives null here.
    assertNull(SplashAdManagerImpl.getInstance().getSplashAdNative()
        .setActionListener(new SplashAdActionListener() {
          @Override
          public void onSplashAdEnd(View view) {
          }

          @Override
          public void onSplashAdClick(View view, Object clickInfo) {
          }
        })
        .getSplashAdView(context));
  }

  /** The interactive pager adds a video page per position and removes it again. */
  @Test
  public void interactAdapterAddsAndRemovesPages() {
    Context context = RuntimeEnvironment.getApplication();
    FrameLayout container = new FrameLayout(context);
    BDASplashInteractAdapter adapter = new BDASplashInteractAdapter(context, new SplashAd());
    // An empty SplashAd is enough for the adapter to build a page view for position 0.
    Object page = adapter.instantiateItem(container, 0);
    assertEquals(1, container.getChildCount());
    adapter.destroyItem(container, 0, page);
    assertEquals(0, container.getChildCount());
    // No controller is returned for position 0 once its page is gone.
    assertNull(adapter.getController(0));
  }
}

/*
 * Checks that SchemaHandler sends an sslocal link with the nearby_detail host to
 * CouponEventsDetailActivity. handleUrl must return true, and the next activity the shadow
 * recorded as started must target that class.
 */
package com.ss.android.application.app.schemehandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.application.app.schema.SchemaHandler;
import com.ss.android.application.article.detail.newdetail.coupon.CouponEventsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class OpinionSchemeHandlerTest {

  @Test
  public void aNearbyLinkOpensTheEventPage() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    String page = "https://events.example/nearby";
    // The page address is passed through Uri.encode so its colon and slashes stay inside the url
    // query parameter.
    assertTrue(SchemaHandler.getInstance().handleUrl(activity,
        "sslocal://nearby_detail?url=" + Uri.encode(page), null, false, null));
    Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
    assertEquals(CouponEventsDetailActivity.class.getName(), started.getComponent().getClassName());
  }
}

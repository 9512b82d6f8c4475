/*
 * Tests the route to UgcRouterHandler from both sides. SchemaHandler.handleUrl must report an
 * sslocal link with the show_ugc_dialog host as handled. UgcRouterHandler.handle, called directly
 * with another host, must return false. Both tests build a Robolectric activity because both entry
 * points take one.
 */
package com.ss.android.application.app.schema.handler;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import com.ss.android.application.app.schema.SchemaHandler;
import com.ss.android.framework.statistic.params.EventParamHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UgcRouterHandlerTest {

  @Test
  public void anAppSchemeLinkReachesTheUgcPlugin() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    assertTrue(SchemaHandler.getInstance().handleUrl(activity,
        "sslocal://show_ugc_dialog?enter_from=test", null, false, null));
  }

  @Test
  public void anotherHostIsLeft() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    assertFalse(new UgcRouterHandler().handle(activity, "other", Uri.parse("sslocal://other"),
        new EventParamHelper("test"), false, null));
  }
}

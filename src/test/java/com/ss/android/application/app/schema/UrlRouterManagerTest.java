/*
 * Feeds links to SchemaHandler.handleUrl and BuzzNavigator.navigate from a plain activity. Through
 * Robolectric's record of started activities, it checks which page each link opens and with what
 * extras. The null and false arguments are the same in every handleUrl call, so only the URL
 * varies. The last test also starts AdsAppBaseActivity directly on a link with no matching page.
 */
package com.ss.android.application.app.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.application.app.browser.BrowserActivity;
import com.ss.android.application.app.nativeprofile.NativeProfileActivity;
import com.ss.android.application.article.detail.NewDetailActivity;
import com.ss.android.application.article.subscribe.category.SubscribeCategoryListActivity;
import com.ss.android.buzz.navigation.BuzzNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class UrlRouterManagerTest {

  @Test
  public void anAppDetailLinkOpensTheDetailPageWithItsGroup() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // The detail link's group_id and item_id arrive as long extras, 42 and 43, not as strings.
    assertTrue(SchemaHandler.getInstance().handleUrl(activity,
        "snssdk1125://detail?group_id=42&item_id=43&enter_from=push", null, false, null));
    Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
    assertEquals(NewDetailActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(42L, started.getLongExtra("group_id", 0));
    assertEquals(43L, started.getLongExtra("item_id", 0));
  }

  @Test
  public void aWebviewLinkOpensTheInAppBrowserOnItsUrl() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // The percent-encoded url parameter is decoded and becomes the browser intent's data.
    assertTrue(SchemaHandler.getInstance().handleUrl(activity,
        "sslocal://webview?url=https%3A%2F%2Fnews.example%2Fa", null, false, null));
    Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
    assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
    assertEquals("https://news.example/a", started.getDataString());
  }

  @Test
  public void aRedirectedLinkKeepsItsQuery() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    assertTrue(SchemaHandler.getInstance().handleUrl(activity,
        "sslocal://topbuzz/user_profile_v2?user_id=5001&user_name=Ann", null, false, null));
    // It opens the page that the route table names for buzz/user_profile_v2, with its query.
    Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
    assertEquals(NativeProfileActivity.class.getName(), started.getComponent().getClassName());
    assertEquals("Ann", started.getStringExtra("user_name"));
  }

  @Test
  public void theExploreLinkOpensTheSourceCategories() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    assertTrue(SchemaHandler.getInstance().handleUrl(activity, "sslocal://explore", null, false, null));
    Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
    assertEquals(SubscribeCategoryListActivity.class.getName(), started.getComponent().getClassName());
    // The explore page is opened with from_intent set to true.
    assertTrue(started.getBooleanExtra("from_intent", false));
  }

  @Test
  public void aLinkWithNoPageClosesTheLinkPageOnceAndOtherLinksStillReachIt() {
    // There is no page for buzz/no_such_page, so the link activity starts nothing and finishes.
    AdsAppBaseActivity linkPage = Robolectric.buildActivity(AdsAppBaseActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse("sslocal://buzz/no_such_page?x=1"))).setup().get();
    assertNull(Shadows.shadowOf(linkPage).getNextStartedActivity());
    assertTrue(linkPage.isFinishing());

    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // navigate returns true for an sslocal user_profile link.
    assertTrue(BuzzNavigator.getInstance().navigate(activity, "sslocal://user_profile?user_id=5001"));
    Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
    // The started intent is resolved through the package manager rather than by reading its
    // component. This shows it is delivered to the link entry activity.
    assertEquals(AdsAppBaseActivity.class.getName(),
        started.resolveActivity(activity.getPackageManager()).getClassName());
  }
}

/*
 * Two Robolectric tests of the Follow tab. The first opens it from the bottom bar of
 * BottomTabMainActivity. It then posts events on the default EventBus and checks the bar right
 * after each post, with no looper idle between, so the handling happens during the post. The
 * second hosts the category list page from SubscribeService in a bare FragmentActivity while
 * signed out and with no subscribed entities. It polls until the list is filled, then checks that
 * following asks for sign-in and that a category row reads "News". Both tests finish their
 * activity at the end.
 */
package com.ss.android.application.app.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.i18n.business.subscribe.service.SubscribeService;
import com.bytedance.i18n.locator.ServiceManager;
import com.ss.android.application.app.event.SwitchCategoryEvent;
import com.ss.android.application.app.event.RetrofitBuilderFactory;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.article.subscribe.SubscribeManager;
import com.ss.android.testing.LinkPagesKt;
import com.ss.android.article.master.id.R;
import com.ss.android.uilib.badge.ShowTabBadgeEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SubscribeTabTest {

    @Test
    public void subscribeTabShowsItsPageAndTheLauncherHearsItsEvents() {
        BottomTabMainActivity activity = Robolectric.setupActivity(BottomTabMainActivity.class);
        LinearLayout bar = activity.findViewById(R.id.bottom_tab_bar);

        // Index 1 is the second tab. Its fragment is in bottom_tab_content only after the main
        // looper idles.
        bar.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.bottom_tab_content);
        assertTrue(shown instanceof SubscribeTabFragment);
        SubscribeTabFragment tab = (SubscribeTabFragment) shown;
        assertEquals(2, tab.getTabType());
        assertNotNull(tab.getView().findViewById(R.id.follow_fragment_container));
        assertNotNull(tab.getView().findViewById(R.id.source_title));

        // A new notification badge shows on the notification tab, and goes when it is read.
        TextView notification = (TextView) bar.getChildAt(3);
        EventBus.getDefault().post(new ShowTabBadgeEvent());
        // Index 2 of getCompoundDrawables is the TextView's right drawable, where the badge sits.
        // Null there means no badge.
        Drawable badge = notification.getCompoundDrawables()[2];
        assertNotNull(badge);
        // Posting this event type removes the badge, as the null check below requires.
        EventBus.getDefault().post(new RetrofitBuilderFactory());
        assertNull(notification.getCompoundDrawables()[2]);

        // A category switch brings back the feed tab.
        EventBus.getDefault().post(new SwitchCategoryEvent());
        // Index 0 is the first tab. It must already be selected when post returns.
        assertTrue(bar.getChildAt(0).isSelected());
        activity.finish();
    }

    @Test
    public void theCategoryPageListsTheServedSourceCategoriesAndAsksToSignInToFollow() {
        // The page the Follow tab shows while nothing is followed, with no categories cached yet.
        SpipeData.getInstance().logout();
        // Both resets come before the page is created, so it opens in its signed-out,
        // nothing-followed state.
        SubscribeManager.getInstance().setEntityList(null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment categories = (Fragment) ServiceManager.getService(SubscribeService.class).createCategoryListPage();
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, categories).commitNow();
        View page = categories.requireView();
        // The sources of each category, then the categories' rows (News, then Sports).
        RecyclerView list = page.findViewById(R.id.subscribe_category_list);
        // Each poll advances the main looper 20 ms. The page counts as loaded when the adapter
        // reports eight items and at least one follow-status view is bound.
        LinkPagesKt.idleUntil(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return list.getAdapter().getItemCount() == 8 && page.findViewById(R.id.subscribe_source_follow_status) != null;
        });
        page.findViewById(R.id.subscribe_source_follow_status).performClick();
        // Following while signed out opens this login dialog and does not follow. The dialog is
        // dismissed so later dialog lookups don't find it.
        assertEquals("StandInLoginDialog", ShadowDialog.getLatestDialog().getClass().getSimpleName());
        ShadowDialog.getLatestDialog().dismiss();
        // Scrolling to position 5 brings a category row into the bound views. The next poll waits
        // for that row before its name is read.
        list.scrollToPosition(5);
        LinkPagesKt.idleUntil(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return page.findViewById(R.id.category_name) != null;
        });
        assertEquals("News", ((TextView) page.findViewById(R.id.category_name)).getText().toString());
        activity.finish();
    }
}

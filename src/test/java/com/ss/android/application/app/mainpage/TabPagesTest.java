/*
 * Robolectric tests of the Me profile tab and the Discovery tab. Before each test every network
 * request is answered in-process: its URL is kept in asked, a path ending in /login/ gets
 * AccountTestServer.USER, and anything else gets ANSWER. After each test a plain OkHttpClient goes
 * back into NetworkClient and the user is logged out, so the next test starts signed out on a
 * normal client. shownTab clicks a tab by index, idles the looper and returns whatever fragment
 * then sits in bottom_tab_content.
 */
package com.ss.android.application.app.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.app.event.HybridEvent;
import com.ss.android.application.app.nativeprofile.NativeProfileFragment;
import com.ss.android.application.app.nativeprofile.NativeProfilePostsFragment;
import com.ss.android.application.article.feed.ArticleListAdapter;
import com.ss.android.application.social.ProfileChangeEvent;
import com.ss.android.article.master.id.R;
import com.ss.android.buzz.social.AccountTestServer;
import com.ss.android.network.NetworkClient;
import com.ss.android.testing.LinkPagesKt;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TabPagesTest {
    /**
     * Two cards of cell type 0, "One" then "Two". has_more is false, so the feed has nothing
     * further to load after them.
     */
    private static final String ANSWER = "{\"message\":\"success\",\"has_more\":false,\"data\":["
            + "{\"cell_type\":0,\"group_id\":201,\"item_id\":201,\"title\":\"One\",\"behot_time\":1700000200},"
            + "{\"cell_type\":0,\"group_id\":202,\"item_id\":202,\"title\":\"Two\",\"behot_time\":1700000100}]}";
    /**
     * Set from the request callback, which may run off the test thread, hence an atomic holder.
     * Each request overwrites it, so it holds the last URL asked.
     */
    private final AtomicReference<HttpUrl> asked = new AtomicReference<>();

    @Before
    public void setUp() {
        LinkPagesKt.answerRequests(request -> {
            asked.set(request.url());
            return request.url().encodedPath().endsWith("/login/") ? AccountTestServer.USER : ANSWER;
        });
    }

    @After
    public void tearDown() {
        NetworkClient.setNetClient(new OkHttpClient());
        SpipeData.getInstance().logout();
    }

    private static Fragment shownTab(BottomTabMainActivity activity, int index) {
        ((LinearLayout) activity.findViewById(R.id.bottom_tab_bar)).getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.bottom_tab_content);
    }

    @Test
    public void meTabAsksToSignInThenShowsTheUsersPostsAndShowsThemAnewOnAProfileChange() {
        BottomTabMainActivity activity = Robolectric.setupActivity(BottomTabMainActivity.class);
        Fragment tab = shownTab(activity, 4);
        assertTrue(tab instanceof NativeProfileFragment);
        // Signed out, the profile tab has no child page in tab_content. It shows a sign-in dialog
        // instead, which the next lines read.
        assertNull(tab.getChildFragmentManager().findFragmentById(R.id.tab_content));
        ArrayList<View> google = new ArrayList<>();
        // Collects every view in the latest dialog whose text contains "Google". The first match
        // is clicked, so at least one must exist.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(google, "Google", View.FIND_VIEWS_WITH_TEXT);
        google.get(0).performClick();
        // The login request gets the USER answer. The wait ends once SpipeData reports signed in,
        // and one more idle lets the posts page attach.
        LinkPagesKt.idleUntil(() -> SpipeData.getInstance().isLogin());
        ShadowLooper.idleMainLooper();
        Fragment posts = tab.getChildFragmentManager().findFragmentById(R.id.tab_content);
        assertTrue(posts instanceof NativeProfilePostsFragment);
        // The posts page gets "5001" as category_parameter and is_self true, and reports "mine" as
        // the Source of its video-exit event.
        assertEquals("5001", posts.getArguments().getString("category_parameter"));
        assertTrue(posts.getArguments().getBoolean("is_self"));
        assertEquals("mine", ((NativeProfilePostsFragment) posts).reportVideoExit().toMap().get("Source"));

        // A profile change rebuilds the tab. A different NativeProfileFragment instance now sits
        // in the container, which is checked by identity.
        EventBus.getDefault().post(new ProfileChangeEvent());
        ShadowLooper.idleMainLooper();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.bottom_tab_content);
        assertTrue(shown instanceof NativeProfileFragment);
        assertNotSame(tab, shown);
    }

    @Test
    public void aHybridPageHidesAndShowsTheDiscoverySearchBox() {
        BottomTabMainActivity activity = Robolectric.setupActivity(BottomTabMainActivity.class);
        Fragment tab = shownTab(activity, 2);
        assertTrue(tab instanceof DiscoveryFragment);
        // The test treats category_tab_title as the search box that hybrid events show and hide.
        View searchBox = tab.requireView().findViewById(R.id.category_tab_title);

        HybridEvent event = new HybridEvent();
        event.setData("{\"search_box_status\":0}");
        EventBus.getDefault().post(event);
        assertEquals(View.GONE, searchBox.getVisibility());
        // The same event object is reposted with new data. Data without search_box_status and data
        // that is not JSON both leave the box as it was, GONE.
        event.setData("{\"other\":1}");
        EventBus.getDefault().post(event);
        event.setData("not json");
        EventBus.getDefault().post(event);
        assertEquals(View.GONE, searchBox.getVisibility());
        // A status of 1 makes the box visible again.
        event.setData("{\"search_box_status\":1}");
        EventBus.getDefault().post(event);
        assertEquals(View.VISIBLE, searchBox.getVisibility());
    }
}

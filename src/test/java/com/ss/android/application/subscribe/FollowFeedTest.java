/*
 * Runs the follow tab end to end under Robolectric, with fake network answers and the shared
 * subscribe manager seeded directly. The first test checks four things: the tab hosts
 * SubscribeFollowFragment, its header lists only sources that have an id, the feed shows the
 * stream's items in order, and a recreated main page shows the write button. The second test
 * checks that a refreshed follow list reaches the manager only once the main looper runs. Both
 * tests change the process-wide manager, so tearDown removes the seeded entries and restores a
 * plain network client.
 */
package com.ss.android.application.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.i18n.business.subscribe.service.SubscribeService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.mainpage.BottomTabMainActivity;
import com.ss.android.application.article.article.ArticleItem;
import com.ss.android.application.article.feed.ArticleListAdapter;
import com.ss.android.application.article.subscribe.SubscribeFollowFragment;
import com.ss.android.article.master.id.R;
import com.ss.android.network.NetworkClient;
import com.ss.android.testing.LinkPagesKt;
import com.ss.android.testing.PathServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FollowFeedTest {

    /**
     * Stream answer with two articles, ids 101 and 102; the first has the later behot_time, and
     * has_more is false.
     */
    private static final String STREAM = "{\"message\":\"success\",\"data\":[{\"cell_type\":0,\"group_id\":101,\"item_id\":101,"
            + "\"title\":\"One\",\"behot_time\":1700000100},{\"cell_type\":0,\"group_id\":102,\"item_id\":102,"
            + "\"title\":\"Two\",\"behot_time\":1700000000}],\"has_more\":false}";

    /**
     * Synchronized because the request handler may run off the test thread; readers copy it before
     * iterating.
     */
    private final List<String> requests = java.util.Collections.synchronizedList(new ArrayList<>());
    private AbstractSubscribeManager manager;
    /**
     * Kept as a field so tearDown can remove this same id-less item from the manager's list.
     */
    private final SubscribeItem noId = new SubscribeItem();

    @After
    public void tearDown() {
        // Puts back a plain OkHttp client in place of the one the test answered requests through.
        NetworkClient.setNetClient(new OkHttpClient());
        if (manager != null) {
            // Undoes the seeding: the source with id 7, the id-less item and the loaded flag,
            // because later tests share the manager.
            manager.removeEntity(7L, false);
            manager.getItemList().remove(noId);
            manager.loaded = false;
        }
    }

    @Test
    public void theFollowTabShowsTheFollowFeedWithItsHeaderOfFollowedSources() throws Exception {
        // Records every URL asked for; returning null leaves any request other than the stream
        // without an answer.
        LinkPagesKt.answerRequests(500, request -> {
            String url = request.url().toString();
            requests.add(url);
            // Only the stream answers; the follow list's own refresh fails and changes nothing.
            return url.contains("/stream?") ? STREAM : null;
        });
        manager = (AbstractSubscribeManager) ServiceLocator.getService(SubscribeService.class).getSubscribeManager();
        SubscribeItem source = new SubscribeItem();
        source.setId(7L);
        source.setName("Daily Source");
        manager.addEntityAndNotify(source, false);
        // A source without an id stays out of the header.
        noId.setName("No id");
        manager.getItemList().add(noId);
        // Marks the manager loaded only after both items are in its list.
        manager.loaded = true;

        // The controller is kept so the first main page can be taken through pause, stop and
        // destroy later.
        ActivityController<BottomTabMainActivity> launcher = Robolectric.buildActivity(BottomTabMainActivity.class).setup();
        BottomTabMainActivity activity = launcher.get();
        ((LinearLayout) activity.findViewById(R.id.bottom_tab_bar)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();

        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.bottom_tab_content);
        Fragment list = tab.getChildFragmentManager().findFragmentByTag("tag_article_list");
        assertTrue(list instanceof SubscribeFollowFragment);
        SubscribeFollowFragment feed = (SubscribeFollowFragment) list;
        assertTrue(feed.isSubscribeTab());

        RecyclerView header = feed.getView().findViewById(R.id.subscribed_source_list);
        // Measuring and laying out the header by hand makes its RecyclerView create child views;
        // without a layout pass, getChildAt(0) would be null.
        header.measure(0, 0);
        header.layout(0, 0, 1000, 200);
        // One item, not two: the id-less source is left out of the header.
        assertEquals(1, header.getAdapter().getItemCount());
        assertEquals("Daily Source", ((TextView) header.getChildAt(0)).getText().toString());

        ArticleListAdapter adapter = (ArticleListAdapter) ((RecyclerView) feed.getView()
                .findViewById(R.id.article_list)).getAdapter();
        // Polls up to 100 times, sleeping 50 ms and running 50 ms of main-looper time on each
        // pass, so about 5 s at most; the loop stops as soon as the adapter holds two items.
        for (int i = 0; i < 100 && adapter.getItems().size() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        List<Long> ids = new ArrayList<>();
        for (ArticleItem item : adapter.getItems()) {
            ids.add(item.article.mGroupId);
        }
        // Items keep the stream's order, 101 then 102; subList lets further items follow them.
        assertEquals(List.of(101L, 102L), ids.subList(0, 2));
        // Copies the list before streaming it so a concurrent add cannot disturb the iteration;
        // the failure message lists every recorded URL.
        assertTrue(requests.toString(), new ArrayList<>(requests).stream().anyMatch(url -> url.contains("/stream?")));

        // The main page made anew (the process lives on) shows the feed's write button again.
        launcher.pause().stop().destroy();
        BottomTabMainActivity again = Robolectric.setupActivity(BottomTabMainActivity.class);
        ((LinearLayout) again.findViewById(R.id.bottom_tab_bar)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        View entrance = again.findViewById(R.id.opinion_entrance);
        assertEquals(View.VISIBLE, entrance.getVisibility());
        // A button in the corner, not over the whole feed.
        assertTrue(entrance.getWidth() > 0 && entrance.getWidth() < ((View) entrance.getParent()).getWidth() / 2);
        // Finishing the second page keeps it from staying open after the test.
        again.finish();
    }

    @Test
    public void aRefreshedFollowListReachesTheManagerOnTheMainThread() throws Exception {
        String page = "{\"message\":\"success\",\"data\":{\"has_more\":false,"
                + "\"items\":[{\"type\":2,\"user\":{\"id\":9401,\"name\":\"Cy\"}}]}}";
        manager = (AbstractSubscribeManager) ServiceLocator.getService(SubscribeService.class).getSubscribeManager();
        // A refresh that an earlier test left running never ends once that test's main looper is gone.
        manager.refreshing = false;
        // The server answers subscribed_list with a page that holds one user, id 9401, named Cy,
        // and records each URL it is asked for.
        try (PathServer server = new PathServer(Map.of("subscribed_list", page))) {
            manager.refresh(true);
            // Waits up to about 10 s, 1000 tries of 10 ms, for the server to see the request, then
            // 500 ms more so the fetch can finish off the main thread.
            for (int i = 0; i < 1000 && server.getAsked().stream().noneMatch(url -> url.contains("subscribed_list")); i++) {
                Thread.sleep(10);
            }
            Thread.sleep(500);
            // The fetch is done; the lists the screens read change only when the main thread runs.
            assertNull(manager.getEntity(9401L));
            // The entity appears only while the main looper runs, which shows that the result is
            // posted there.
            LinkPagesKt.idleUntil(() -> manager.getEntity(9401L) != null);
            assertEquals("Cy", manager.getEntity(9401L).getName());
            assertFalse(manager.isRefreshing());
        } finally {
            // Removes the user again, even when an assertion fails, so the shared manager does not
            // carry it into other tests.
            manager.unsubscribe(9401L);
        }
    }
}

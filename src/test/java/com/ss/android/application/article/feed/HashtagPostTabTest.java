/*
 * Checks the hashtag page's recent tab, built through HashtagPagerAdapter inside a bare activity's
 * ViewPager, and which category ids produce hashtag post fragments. answerStream installs a net
 * client that answers only /stream requests and logs each URL, so the test can check the query the
 * tab sends and how the second page follows the first. Other requests go on down the chain, and
 * tearDown puts a plain client back.
 */
package com.ss.android.application.article.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ss.android.application.app.opinions.hashtag.HashtagPostFragment;
import com.ss.android.application.app.opinions.hashtag.pager.HashtagPagerAdapter;
import com.ss.android.application.app.opinions.hashtag.pager.HashtagTab;
import com.ss.android.application.article.article.ArticleItem;
import com.ss.android.application.article.category.CategoryItem;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.network.NetworkClient;
import com.ss.android.topbuzz.feed.category.provider.ImageSizeProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HashtagPostTabTest {

    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    @After
    public void tearDown() {
        NetworkClient.setNetClient(new OkHttpClient());
    }

    private void answerStream() {
        // The interceptor answers /stream itself and passes every other request on with
        // chain.proceed.
        NetworkClient.setNetClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            if (!chain.request().url().encodedPath().endsWith("/stream")) {
                return chain.proceed(chain.request());
            }
            requests.add(chain.request().url().toString());
            // The first page has more; the second is the last.
            String body = "{\"message\":\"success\",\"data\":[{\"cell_type\":0,\"group_id\":" + (100 + requests.size() * 2 - 1)
                    + ",\"item_id\":1,\"title\":\"A\",\"behot_time\":1700000100},{\"cell_type\":0,\"group_id\":"
                    + (100 + requests.size() * 2) + ",\"item_id\":2,\"title\":\"B\",\"behot_time\":1700000000}],"
                    + "\"has_more\":" + (requests.size() < 2) + "}";
            // A 200 JSON response is built in place, so no server is involved.
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }).build());
    }

    @Test
    public void theHashtagPagesRecentTabListsTheHashtagsPostsPageByPage() throws Exception {
        answerStream();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // A ViewPager that hosts fragments needs a view id, so one is generated before it becomes
        // the content.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        HashtagPagerAdapter adapter = new HashtagPagerAdapter(new EventParamHelper("hashtag"),
                activity.getSupportFragmentManager());
        pager.setAdapter(adapter);
        // One tab; its values 521, 42, 1 and 3 show up in the first request as category, forum_id,
        // category_type and sort_type.
        adapter.replaceData(Collections.singletonList(new HashtagTab("521", "Recent", 42L, null, 1, 3)));
        ShadowLooper.idleMainLooper();

        assertTrue(adapter.getFragment() instanceof HashtagPostFragment);
        HashtagPostFragment fragment = (HashtagPostFragment) adapter.getFragment();
        // Pull-to-refresh is off on the recent tab.
        assertFalse(fragment.refreshLayout.isEnabled());
        // Up to 200 rounds of 50 ms sleep and 50 ms looper time, until both pages, four items, are
        // in.
        for (int i = 0; i < 200 && fragment.articleItems.size() < 4; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        List<Long> ids = new ArrayList<>();
        for (ArticleItem item : fragment.articleItems) {
            ids.add(item.article.mGroupId);
        }
        // Both pages in order: the first page's two ids, then the second's.
        assertEquals(List.of(101L, 102L, 103L, 104L), ids);
        String first = requests.get(0);
        // The first request carries the tab's values and max_behot_time=0 for the newest page.
        assertTrue(first, first.contains("category=521") && first.contains("forum_id=42")
                && first.contains("sort_type=3") && first.contains("category_type=1")
                && first.contains("max_behot_time=0"));
        // The next page asks for what follows the last post of the first.
        assertTrue(requests.get(1), requests.get(1).contains("max_behot_time=1700000000"));
        // The second page's has_more false ends the paging.
        assertFalse(fragment.hasMore());
        activity.finish();
    }

    @Test
    public void onlyTheHashtagsPostTabsAreHashtagPostPages() {
        // Category id 520 gives a hashtag post fragment, while 545 gives a plain category feed.
        assertTrue(ImageSizeProvider.createCategoryFragment(new CategoryItem("520", null)) instanceof HashtagPostFragment);
        assertTrue(ImageSizeProvider.createCategoryFragment(new CategoryItem("545", null)) instanceof CategoryFeedFragment);
    }
}

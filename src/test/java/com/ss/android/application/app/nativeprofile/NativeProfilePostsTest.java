/*
 * Opens NativeProfileActivity through NativeProfileRouter for user 42, "Ann", and checks that its
 * posts list loads the two items served for every request. Only requests whose path ends in
 * /stream are recorded, so the query assertions read the feed request and not other calls. The
 * response arrives off the main thread. The test therefore polls up to 250 times, sleeping 20 ms
 * and advancing the looper 50 ms each time, until the adapter holds two items. tearDown restores a
 * plain OkHttpClient so later tests don't get these answers.
 */
package com.ss.android.application.app.nativeprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.application.app.nativeprofile.router.NativeProfileRouter;
import com.ss.android.application.article.feed.ArticleListAdapter;
import com.ss.android.article.master.id.R;
import com.ss.android.network.NetworkClient;
import com.ss.android.testing.LinkPagesKt;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NativeProfilePostsTest {
    private static final String ANSWER = "{\"message\":\"success\",\"has_more\":false,\"data\":["
            + "{\"cell_type\":0,\"group_id\":101,\"item_id\":101,\"title\":\"First post\",\"behot_time\":1700000200},"
            + "{\"cell_type\":0,\"group_id\":102,\"item_id\":102,\"title\":\"Second post\",\"behot_time\":1700000100}]}";

    @After
    public void tearDown() {
        NetworkClient.setNetClient(new OkHttpClient());
    }

    @Test
    public void theProfileRouteShowsTheUsersPosts() throws Exception {
        AtomicReference<HttpUrl> asked = new AtomicReference<>();
        LinkPagesKt.answerRequests(request -> {
            if (request.url().encodedPath().endsWith("/stream")) {
                asked.set(request.url());
            }
            return ANSWER;
        });

        // build(null) returns the intent. assertNotNull makes the test fail here if the router
        // returns none.
        Intent intent = NativeProfileRouter.builder(RuntimeEnvironment.getApplication()).userId(42L).userName("Ann").build(null);
        assertNotNull(intent);
        NativeProfileActivity activity = Robolectric.buildActivity(NativeProfileActivity.class, intent).setup().get();
        NativeProfilePostsFragment fragment = (NativeProfilePostsFragment)
                activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        RecyclerView list = fragment.requireView().findViewById(R.id.article_list);
        ArticleListAdapter adapter = (ArticleListAdapter) list.getAdapter();
        for (int i = 0; i < 250 && adapter.getDataCount() < 2; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }

        // The user id 42 goes out as category_parameter, alongside category 486.
        assertEquals(2, adapter.getDataCount());
        assertEquals("42", asked.get().queryParameter("category_parameter"));
        assertEquals("486", asked.get().queryParameter("category"));
    }
}

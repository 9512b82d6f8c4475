/*
 * Runs the launcher activity with every request answered by a fixed feed of two articles, then
 * clicks the bottom tab bar's sixth button. It checks that an ElectionTabFragment now holds a
 * category page whose list shows both articles. It also checks that the stream request asked for
 * category 35. The answer callback records the URL of any request whose path ends in /stream.
 * tearDown puts a plain OkHttpClient back into NetworkClient.
 */
package com.ss.android.application.app.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The launcher's Election tab: it is in the tab bar and shows the feed of its category, "35". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ElectionTabTest {
    /**
     * Two items with cell type 0 and distinct group ids, so the list is expected to hold both.
     */
    private static final String ANSWER = "{\"message\":\"success\",\"has_more\":false,\"data\":["
            + "{\"cell_type\":0,\"group_id\":301,\"item_id\":301,\"title\":\"Debate tonight\",\"behot_time\":1700000200},"
            + "{\"cell_type\":0,\"group_id\":302,\"item_id\":302,\"title\":\"Polls open at seven\",\"behot_time\":1700000100}]}";

    @After
    public void tearDown() {
        NetworkClient.setNetClient(new OkHttpClient());
    }

    @Test
    public void electionTabShowsItsCategoryFeed() throws Exception {
        // Set from the answer callback, which may run off the test thread, so an AtomicReference
        // is used.
        AtomicReference<HttpUrl> asked = new AtomicReference<>();
        LinkPagesKt.answerRequests(request -> {
            if (request.url().encodedPath().endsWith("/stream")) {
                asked.set(request.url());
            }
            return ANSWER;
        });
        BottomTabMainActivity activity = Robolectric.buildActivity(BottomTabMainActivity.class).setup().visible().get();
        // Child 5 is the sixth entry of the tab bar, which must be the Election tab.
        TextView electionTab = (TextView) ((LinearLayout) activity.findViewById(R.id.bottom_tab_bar)).getChildAt(5);
        assertEquals("Election", electionTab.getText().toString());
        electionTab.performClick();
        // Runs the posted tab switch before the fragment managers are read.
        ShadowLooper.idleMainLooper();

        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.bottom_tab_content);
        assertTrue(tab instanceof ElectionTabFragment);
        assertTrue(electionTab.isSelected());
        Fragment page = tab.getChildFragmentManager().findFragmentById(R.id.category_tab_content);
        ArticleListAdapter adapter = (ArticleListAdapter)
                ((RecyclerView) page.requireView().findViewById(R.id.article_list)).getAdapter();
        // Polls for up to 250 rounds of a 20 ms sleep and a 50 ms looper advance until the adapter
        // holds both items; the assertion below fails if it never does.
        for (int i = 0; i < 250 && adapter.getDataCount() < 2; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertEquals(2, adapter.getDataCount());
        // asked stays null if no /stream request was made, and the call on it then fails.
        assertEquals("35", asked.get().queryParameter("category"));

        LinkPagesKt.picture(activity, "election-tab");
    }
}

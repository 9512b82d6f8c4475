/*
 * Runs the launcher's General tab under Robolectric against a canned stream and follows each kind
 * of card to what it opens: article detail, video detail with its player's life cycle, opinion and
 * user posts, the author's profile through the link page, and the share panel. serve answers
 * /stream with PAGE_1, PAGE_2 or FRESH by the max_behot_time sent, answers /article/cell with one
 * item cut out of PAGE_1, and gives every other path an empty body. feed finds the category
 * fragment, card waits for the first page and scrolls a group's card into view, and tap clicks it
 * and returns the intent it started. waitFor drives the looper until a condition holds.
 */
package com.ss.android.application.article.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.application.app.mainpage.BottomTabMainActivity;
import com.ss.android.application.app.opinions.detail.OpinionDetailActivity;
import com.ss.android.application.article.detail.NewDetailActivity;
import com.ss.android.application.app.nativeprofile.NativeProfileActivity;
import com.ss.android.application.app.schema.AdsAppBaseActivity;
import com.ss.android.application.article.detail.NewVideoDetailActivity;
import com.ss.android.article.master.id.R;
import com.ss.android.network.NetworkClient;
import com.ss.android.testing.LinkPagesKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The launcher's General tab with a served stream: an article with a middle image, one with three
 * images, a video, an opinion post with a picture and a user post, then a second page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GeneralFeedTest {

    /**
     * One image as JSON; image("a") gives uri a, a single URL ending in /a.png, and a 300 by 200
     * size.
     */
    private static String image(String name) {
        return "{\"uri\":\"" + name + "\",\"url_list\":[{\"url\":\"http://localhost:1/" + name + ".png\"}],\"width\":300,\"height\":200}";
    }

    /**
     * The video item's clip URL, which the video-detail test registers with the shadow player.
     */
    private static final String CLIP = "http://localhost:1/v103.mp4";
    /**
     * Five items with behot_time falling by 100 from 1700000500 to 1700000100, and has_more true,
     * so a scroll to the end asks for what follows 1700000100.
     */
    private static final String PAGE_1 = "{\"message\":\"success\",\"has_more\":true,\"data\":["
            + "{\"group_id\":101,\"item_id\":101,\"title\":\"Rivers rise in the north\",\"source\":\"Daily Post\","
            + "\"comment_count\":3,\"middle_image\":" + image("a") + ",\"behot_time\":1700000500},"
            + "{\"group_id\":102,\"item_id\":102,\"title\":\"Three views of the coast\",\"source\":\"Travel\",\"image_list\":["
            + image("b1") + "," + image("b2") + "," + image("b3") + "],\"behot_time\":1700000400},"
            + "{\"group_id\":103,\"item_id\":103,\"title\":\"Harbour at dawn\",\"article_class\":\"video\",\"large_image\":"
            + image("v") + ",\"video\":{\"id\":\"v103\",\"url_list\":[{\"url\":\"" + CLIP + "\"}],\"width\":640,\"height\":360,\"duration\":30},\"behot_time\":1700000300},"
            + "{\"group_id\":104,\"item_id\":104,\"list_style\":48,\"large_image\":" + image("p") + ",\"content\":\"Who else loves rainy days?\",\"author_id\":55,"
            + "\"author_name\":\"Mia\",\"author_avatar\":" + image("m") + ",\"digg_count\":4,\"comment_count\":2,\"bottom_actions\":[\"digg\",\"comment\",\"share\"],"
            + "\"behot_time\":1700000200},"
            + "{\"cell_type\":70,\"group_id\":105,\"item_id\":105,\"content\":\"My first post\",\"author_id\":56,\"author_name\":\"Leo\","
            + "\"bottom_actions\":[\"digg\",\"comment\",\"share\"],\"behot_time\":1700000100}]}";
    /**
     * The last page: has_more false, so no further request and no loading footer.
     */
    private static final String PAGE_2 = "{\"message\":\"success\",\"has_more\":false,\"data\":["
            + "{\"group_id\":106,\"item_id\":106,\"title\":\"Markets close higher\",\"behot_time\":1700000050}]}";
    /**
     * Served for the newest page once the test swaps it in: one item newer than any on PAGE_1.
     */
    private static final String FRESH = "{\"message\":\"success\",\"has_more\":false,\"data\":["
            + "{\"group_id\":107,\"item_id\":107,\"title\":\"Bridge reopens\",\"behot_time\":1700000900}]}";

    /**
     * Written on network threads and read by the test, hence synchronized; each entry is
     * path?query.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * Volatile so the swap to FRESH on the test thread is seen by the handler on a network thread.
     */
    private volatile String firstPage = PAGE_1;

    @Before
    public void serve() {
        LinkPagesKt.answerRequests(request -> {
            okhttp3.HttpUrl url = request.url();
            requests.add(url.encodedPath() + "?" + url.encodedQuery());
            String body = "";
            if (url.encodedPath().endsWith("/stream")) {
                // max_behot_time=0 asks for the newest page, which is firstPage; any other value
                // is a next page and gets PAGE_2.
                body = "0".equals(url.queryParameter("max_behot_time")) ? firstPage : PAGE_2;
            } else if (url.encodedPath().endsWith("/article/cell")) {
                String id = url.queryParameter("group_id");
                // Cuts the item out of PAGE_1 from its opening brace up to its behot_time key and
                // closes it with behot_time 1; group_id=101 yields the first item with its time
                // set to 1. Only items whose object opens with group_id match, and an id not found
                // that way gives an empty items list.
                int start = PAGE_1.indexOf("{\"group_id\":" + id);
                String cell = start < 0 ? "" : PAGE_1.substring(start, PAGE_1.indexOf("\"behot_time\"", start)) + "\"behot_time\":1}";
                body = "{\"message\":\"success\",\"data\":{\"items\":[" + cell + "]}}";
            }
            return body;
        });
    }

    @After
    public void tearDown() {
        // A plain OkHttpClient becomes the net client again so this class's answers do not reach
        // other tests.
        NetworkClient.setNetClient(new OkHttpClient());
    }

    @Test
    public void theGeneralTabPagesOnAndRefreshesOnAPull() throws Exception {
        BottomTabMainActivity activity = Robolectric.buildActivity(BottomTabMainActivity.class).setup().visible().get();
        CategoryFeedFragment feed = feed(activity);
        // Five items is the whole first page.
        waitFor(() -> feed.articleItems.size() == 5);
        assertTrue(texts(activity).contains("Rivers rise in the north"));
        // The right-image card of an article with only a middle image shows that image.
        assertTrue(card(activity, 101).findViewById(R.id.feed_cell_large_image).getHeight() > 1);
        LinkPagesKt.picture(activity, "general-feed-first-page");
        // Scrolled to its end, the list asks for the next page.
        RecyclerView list = feed.getView().findViewById(R.id.article_list);
        // Scrolling to the last adapter position is what leads to the next-page request.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> feed.articleItems.size() == 6);
        // The next page is asked for after the last first-page item's behot_time, 1700000100.
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.contains("max_behot_time=1700000100")));
        assertTrue(texts(activity).contains("Markets close higher"));
        assertFalse("no more pages: no footer", texts(activity).contains("Loading…"));
        LinkPagesKt.picture(activity, "general-feed-paged");
        // From here a request with max_behot_time=0 gets the single FRESH item.
        firstPage = FRESH;
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        // A pull that ends past its distance hands on to the page's refresh listener.
        java.lang.reflect.Field pulled = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) pulled.get(feed.refreshLayout)).onRefresh();
        // One item means the refreshed page replaced all six loaded items rather than joining
        // them.
        waitFor(() -> feed.articleItems.size() == 1);
        assertEquals(107L, feed.articleItems.get(0).article.mGroupId);
        assertTrue(texts(activity).contains("Bridge reopens"));
    }

    @Test
    public void aTappedArticleOpensItsDetailPage() throws Exception {
        // tap builds its own launcher; the intent it returns must target the article detail page.
        Intent intent = tap(101);
        assertEquals(NewDetailActivity.class.getName(), intent.getComponent().getClassName());
        NewDetailActivity page = Robolectric.buildActivity(NewDetailActivity.class, intent).setup().visible().get();
        waitFor(() -> page.getArticle() != null);
        assertTrue(texts(page).contains("Rivers rise in the north"));
        // The share slots name their channels.
        assertTrue(texts(page).contains("whatsapp"));
        LinkPagesKt.picture(page, "general-feed-article");
    }

    @Test
    public void aTappedVideoOpensTheVideoDetailPage() throws Exception {
        Intent intent = tap(103);
        assertEquals(NewVideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The group id travels as a long extra, read with 0 as its default.
        assertEquals(103L, intent.getLongExtra("group_id", 0));
        // The page plays the video over the article, pauses and plays on with the page and stops when it goes.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(30000, 0));
        ActivityController<NewVideoDetailActivity> controller = Robolectric.buildActivity(NewVideoDetailActivity.class, intent).setup().visible();
        NewVideoDetailActivity page = controller.get();
        waitFor(() -> page.getVideoPlayer() != null && page.getVideoPlayer().isPlaying());
        assertTrue(texts(page).contains("Harbour at dawn"));
        LinkPagesKt.picture(page, "general-feed-video-detail");
        // Pausing the activity pauses playback, and resuming it plays on.
        controller.pause();
        assertFalse(page.getVideoPlayer().isPlaying());
        controller.resume();
        assertTrue(page.getVideoPlayer().isPlaying());
        // Only after the full pause, stop and destroy sequence is the player checked as stopped.
        controller.pause().stop().destroy();
        assertTrue(page.getVideoPlayer().isStopped());
    }

    @Test
    public void aTappedOpinionPostOpensTheOpinionPage() throws Exception {
        Intent intent = tap(104);
        assertEquals(OpinionDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(104L, intent.getLongExtra("group_id", 0));
        // After a tap on the post's picture (the photo viewer), the user post below opens its own page.
        BottomTabMainActivity activity = Robolectric.buildActivity(BottomTabMainActivity.class).setup().visible().get();
        // A tap on the post's picture starts an activity that carries the post's group id, 104.
        card(activity, 104).findViewById(R.id.opinion_large_image_venus_opt).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(104L, shadowOf(activity).getNextStartedActivity().getLongExtra("group_id", 0));
        // For the user post the whole card is the tap target, and it opens with group id 105.
        card(activity, 105).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(105L, shadowOf(activity).getNextStartedActivity().getLongExtra("group_id", 0));
    }

    @Test
    public void postCardsShowTheirAuthorWithAFollowButtonAndTheAvatarOpensTheProfile() throws Exception {
        BottomTabMainActivity activity = Robolectric.buildActivity(BottomTabMainActivity.class).setup().visible().get();
        View post = card(activity, 105);
        // The user post shows its author's name in the source slot.
        assertEquals("Leo", ((TextView) post.findViewById(R.id.opinion_source_name)).getText().toString());
        // A positive height shows the share action was laid out on the post.
        assertTrue(post.findViewById(R.id.opinion_feed_info_share_item_opt).getHeight() > 0);
        LinkPagesKt.picture(post, "general-feed-user-post");
        View opinion = card(activity, 104);
        assertEquals(View.VISIBLE, opinion.findViewById(R.id.opinion_follow_btn).getVisibility());
        opinion.findViewById(R.id.opinion_source_avatar).performClick();
        ShadowLooper.idleMainLooper();
        // The profile link goes to the app's link page, which opens the author's profile.
        Intent link = shadowOf(activity).getNextStartedActivity();
        // The avatar's intent names no component, so the package manager resolves it to the link
        // page.
        assertEquals(AdsAppBaseActivity.class.getName(), activity.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // Building the link page runs its handling, which starts the profile with the 104 item's
        // author_id, 55, as user_id.
        AdsAppBaseActivity linkPage = Robolectric.buildActivity(AdsAppBaseActivity.class, link).setup().get();
        Intent profile = shadowOf(linkPage).getNextStartedActivity();
        assertEquals(NativeProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(55L, profile.getLongExtra("user_id", 0));
    }

    @Test
    public void aCardsShareButtonOpensTheSharePanel() throws Exception {
        BottomTabMainActivity activity = Robolectric.buildActivity(BottomTabMainActivity.class).setup().visible().get();
        View card = card(activity, 104);
        card.findViewById(R.id.opinion_feed_info_share_item_opt).performClick();
        ShadowLooper.idleMainLooper();
        // The share panel is found as the latest dialog Robolectric saw, and it must be showing.
        Dialog panel = ShadowDialog.getLatestDialog();
        assertNotNull(panel);
        assertTrue(panel.isShowing());
        LinkPagesKt.picture(panel.getWindow().getDecorView(), "general-feed-share");
    }

    /** Taps the card of the item [groupId] on the General tab; the page it started. */
    private Intent tap(long groupId) throws Exception {
        // Each call builds a fresh launcher, so every tap starts from a newly loaded first page.
        BottomTabMainActivity activity = Robolectric.buildActivity(BottomTabMainActivity.class).setup().visible().get();
        card(activity, groupId).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /**
     * Waits for the first page and finds the item's data index. It adds the adapter's header count
     * and scrolls that position into view, so 104 at index 3 with one header is position 4. Only
     * loaded items are searched, and an id not among them fails with an AssertionError.
     */
    private View card(BottomTabMainActivity activity, long groupId) throws Exception {
        CategoryFeedFragment feed = feed(activity);
        waitFor(() -> feed.articleItems.size() >= 5);
        RecyclerView list = feed.getView().findViewById(R.id.article_list);
        for (int i = 0; i < feed.articleItems.size(); i++) {
            if (feed.articleItems.get(i).article.mGroupId == groupId) {
                int position = ((ArticleListAdapter) list.getAdapter()).getHeaderCount() + i;
                list.scrollToPosition(position);
                waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
                return list.findViewHolderForAdapterPosition(position).itemView;
            }
        }
        throw new AssertionError("no card " + groupId);
    }

    /**
     * Idles first so pending fragment transactions finish, then takes the fragment in
     * bottom_tab_content and the category feed in its child category_tab_content.
     */
    private static CategoryFeedFragment feed(BottomTabMainActivity activity) {
        ShadowLooper.idleMainLooper();
        return (CategoryFeedFragment) activity.getSupportFragmentManager().findFragmentById(R.id.bottom_tab_content)
                .getChildFragmentManager().findFragmentById(R.id.category_tab_content);
    }

    /**
     * Checks before each round, then sleeps 50 ms and advances the looper 50 ms, for up to 100
     * rounds; unlike idle in the video test, it fails with "timed out" if the condition still does
     * not hold.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Texts of every visible TextView in the window, depth first from the decor view.
     */
    private static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE skips its whole subtree, so GONE and INVISIBLE branches add
        // nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Any TextView subclass, such as a Button, adds its text as well.
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

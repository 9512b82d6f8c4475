/*
 * Binds single feed card holders straight to a FrameLayout parent, with no fragment or list around
 * them, and checks what each card shows and what its taps do. Every holder shares an
 * ArticleListAdapter and a FeedListContext. That FeedListContext is a dynamic proxy that records
 * each call's name and arguments in calls, so taps the card hands to its list context can be read
 * back from that list. Taps that start an activity are read from Robolectric's started-activity
 * queue instead.
 */
package com.ss.android.application.article.feed

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.holder.feed.venus.AbemaVideoCardHolder
import com.ss.android.application.article.feed.holder.feed.venus.TwitterLargeImageViewHolder
import com.ss.android.application.article.feed.holder.feed.venus.VenusTripleImageHolder
import com.ss.android.application.article.feed.holder.feed.venus.TwitterNoImageViewHolder
import com.ss.android.application.article.feed.holder.hashtag.HashtagCarouselHolder
import com.ss.android.application.article.feed.holder.hashtag.HashtagMoreItem
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class FeedCardsTest {

    /**
     * A getter, so the application is fetched on each use rather than stored once.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Each call's name and arguments go into calls. A null return from a method with a primitive
     * boolean return type would make the proxy throw, so those methods get false; every other
     * method gets null.
     */
    private val listContext = Proxy.newProxyInstance(
        FeedListContext::class.java.classLoader, arrayOf(FeedListContext::class.java)
    ) { _, method, args ->
        calls.add(method.name to (args?.toList() ?: emptyList()))
        if (method.returnType == java.lang.Boolean.TYPE) false else null
    } as FeedListContext

    /**
     * Declared after listContext, but the proxy reads it only when a method is called. That
     * happens after the object is fully built.
     */
    private val calls = ArrayList<Pair<String, List<Any?>>>()

    /**
     * Only listContext is real; every other adapter argument is null or 0.
     */
    private fun adapter() = ArticleListAdapter(null, listContext, null, null, 0, null, null)

    /**
     * Wraps an Article built with ids (9, 9, 0) and filled from JSON into an item of category
     * "news".
     */
    private fun item(json: String): ArticleItem =
        ArticleItem("news", null, 0L, Article(9, 9, 0).apply { parseJson(context, JSONObject(json), null) })

    @Test
    fun tweetCardShowsTheFirstLinkPreview() {
        val holder = TwitterNoImageViewHolder(FrameLayout(context), adapter(), context, listContext, 0)
        // The first url_preview_list entry is null, so the asserted "Page" and "Site" must come
        // from the second entry.
        holder.bindCell(item("""{"group_id": 9, "title": "Look", "url_preview_list": [null,
            {"title": "Page", "source_name": "Site", "image": {"url": "http://localhost/a.png"}}]}"""), 0)
        val root = holder.viewHolder.itemView
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.twitter_body_no_image_repost_group).visibility)
        assertEquals("Page", root.findViewById<TextView>(R.id.twitter_repost_source_title).text.toString())
        assertEquals("Site", root.findViewById<TextView>(R.id.twitter_repost_source_name).text.toString())

        // Rebinding the same holder with no previews must hide the repost group again, so each
        // bind resets what the earlier bind showed.
        holder.bindCell(item("""{"group_id": 9, "title": "Plain"}"""), 0)
        assertEquals(View.GONE, root.findViewById<View>(R.id.twitter_body_no_image_repost_group).visibility)
    }

    @Test
    fun largeImageTweetCardFindsItsImage() {
        val holder = TwitterLargeImageViewHolder(FrameLayout(context), adapter(), context, listContext, 0)
        holder.bindCell(item("""{"group_id": 9, "title": "Look",
            "large_image": {"url": "http://localhost/a.png", "width": 10, "height": 10}}"""), 0)
        assertNotNull(holder.viewHolder.itemView.findViewById(R.id.twitter_body_large_image))
    }

    /**
     * Builds an item titled "Trending" with n hashtags whose ids run from 1 to n and whose names
     * run from "#tag1" to "#tagn".
     */
    private fun hashtags(n: Int) = ArticleItem(0).apply {
        title = "Trending"
        hashtags = (1..n).map { i -> HashtagDetail().apply { id = i.toLong(); name = "#tag$i" } }
    }

    @Test
    fun carouselShowsEightHashtagsAndAMoreTile() {
        val holder = HashtagCarouselHolder(FrameLayout(context), context, adapter(), listContext, EventParamHelper("test"))
        val cell = hashtags(12)
        holder.bindCell(cell, 0)
        val root = holder.viewHolder.itemView
        assertEquals("Trending", root.findViewById<TextView>(R.id.hashtag_title).text.toString())
        val list = root.findViewById<RecyclerView>(R.id.hashtags_recyclerview)
        val items = (list.adapter as me.drakeet.multitype.MultiTypeAdapter).items
        // Twelve hashtags give eight hashtag entries plus one HashtagMoreItem, nine in all.
        assertEquals(9, items.size)
        assertTrue(items.last() is HashtagMoreItem)
        assertTrue(root.findViewById<View>(R.id.hashtag_more).hasOnClickListeners())

        // A follow change of a shown hashtag reaches its entry.
        holder.onStateChanged(3, true, 1)
        // Ids start at 1, so hashtag id 3 sits at index 2. The last argument, 1, ends up as its
        // userSubscription.
        assertEquals(1, cell.hashtags[2].userSubscription)
    }

    @Test
    fun carouselWithFewHashtagsHasNoMoreTile() {
        val holder = HashtagCarouselHolder(FrameLayout(context), context, adapter(), listContext, EventParamHelper("test"))
        holder.bindCell(hashtags(3), 0)
        val root = holder.viewHolder.itemView
        val items = (root.findViewById<RecyclerView>(R.id.hashtags_recyclerview).adapter as me.drakeet.multitype.MultiTypeAdapter).items
        // With three hashtags, all of them are shown, no more tile is added, and the more view
        // gets no click listener.
        assertEquals(3, items.size)
        assertTrue(!root.findViewById<View>(R.id.hashtag_more).hasOnClickListeners())
    }

    @Test
    fun abemaCardOpensTheDetailPageFromItsCoverAndTheMenuFromMore() {
        val holder = AbemaVideoCardHolder(FrameLayout(context), adapter(), context, listContext, 0)
        // Group 42 and item 43 differ, so the two extras checked below can't be mixed up.
        val cell = item("""{"group_id": 42, "item_id": 43, "title": "Episode 1", "source": "Abema",
            "large_image": {"url": "http://localhost/a.png", "width": 16, "height": 9}}""")
        holder.bindCell(cell, 0)
        val root = holder.viewHolder.itemView
        assertEquals("Episode 1", root.findViewById<TextView>(R.id.abema_bottom_title).text.toString())

        root.findViewById<View>(R.id.feed_cell_large_image).performClick()
        // The cover tap starts an activity directly, and Robolectric queues that intent for
        // reading here.
        val opened = Shadows.shadowOf(context).nextStartedActivity
        assertEquals(42L, opened.getLongExtra("group_id", 0))
        assertEquals(43L, opened.getLongExtra("item_id", 0))
        assertTrue(opened.getStringExtra("detail_source")!!.contains("abema_video"))

        // One throttled listener takes both taps: the second comes after its 600 ms.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1))
        root.findViewById<View>(R.id.cell_info_more_item).performClick()
        // The more tap reaches the list context's logEvent with the cell as the first argument and
        // "feed" as the third.
        val more = calls.last { it.first == "logEvent" }
        assertEquals(cell, more.second[0])
        assertEquals("feed", more.second[2])
    }

    @Test
    fun tripleImageCardShowsItsTitleImagesAndFirstHashtag() {
        val holder = VenusTripleImageHolder(FrameLayout(context), adapter(), context, listContext, 0)
        val cell = item("""{"group_id": 7, "title": "Three views",
            "image_list": [{"url": "http://localhost/0.png"}, {"url": "http://localhost/1.png"}, {"url": "http://localhost/2.png"}]}""")
        // Set after parsing and before bindCell, so the bound card sees one official hashtag named
        // "sunset".
        cell.article.babeOfficialForumList = listOf(HashtagDetail().apply { id = 5; name = "sunset" })
        holder.bindCell(cell, 0)
        val root = holder.viewHolder.itemView
        assertEquals("Three views", root.findViewById<TextView>(R.id.feed_cell_info).text.toString())
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.triple_image_layout).visibility)
        assertNotNull(root.findViewById(R.id.item_image_2))

        // The hashtag row is inflated from its stub; the first slot shows the first hashtag.
        val names = root.findViewById<android.widget.LinearLayout>(R.id.feed_venus_hashtag_names)
        assertTrue((names.getChildAt(0) as TextView).text.contains("sunset"))
        names.getChildAt(0).performClick()
        // Matching on "ashtag" catches every hashtag-related call whatever the case of its first
        // letter. The last such call must be openHashtag.
        assertEquals("openHashtag", calls.last { it.first.contains("ashtag") }.first)
    }

    @Test
    fun tripleImageCardWithoutImagesHidesTheRow() {
        val holder = VenusTripleImageHolder(FrameLayout(context), adapter(), context, listContext, 0)
        // The JSON has no image_list, so the image row must be gone.
        holder.bindCell(item("""{"group_id": 7, "title": "Text only"}"""), 0)
        assertEquals(View.GONE, holder.viewHolder.itemView.findViewById<View>(R.id.triple_image_layout).visibility)
    }
}

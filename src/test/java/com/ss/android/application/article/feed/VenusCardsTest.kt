/*
 * Binds several feed card types against a FeedListContext made with a dynamic proxy. The proxy
 * records every call's method name and arguments into calls, and answers false for boolean methods
 * and null for the rest. article() builds one fixed article with a source, a comment count and a
 * display tag. The holders, the info row view and the binders under test then read this article.
 * The tests check the texts and visibility that a bind produces, and the logEvent call that a
 * click sends to the context.
 */
package com.ss.android.application.article.feed

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.holder.feed.venus.RightImageVenusHolder
import com.ss.android.application.article.feed.holder.hashtag.FeedWebCardBinder
import com.ss.android.application.article.feed.holder.hashtag.FeedWebCardHolder
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.application.article.feed.view.DisplayTagView
import com.ss.android.application.article.feed.view.FeedActionInfoLayoutView
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.feed.guide.UserGuideFloatingView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class VenusCardsTest {

    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Holds calls in the order they were made, so the last logEvent entry is the one from the
     * latest click.
     */
    private val calls = ArrayList<Pair<String, List<Any?>>>()

    private val listContext = Proxy.newProxyInstance(
        FeedListContext::class.java.classLoader, arrayOf(FeedListContext::class.java)
    ) { _, method, args ->
        calls.add(method.name to (args?.toList() ?: emptyList()))
        // A proxy may not return null for a primitive boolean, so boolean methods answer false.
        when (method.returnType) {
            java.lang.Boolean.TYPE -> false
            else -> null
        }
    } as FeedListContext

    private fun article(): Article {
        val json = JSONObject(
            """{"group_id": 9, "item_id": 9, "source": "Daily News", "comment_count": 3,
               "display_tag": {"content": "Hot", "content_suffix": "5 min", "content_color": "#12"}}"""
        )
        // Fills the article from the JSON, including the display tag's content, suffix and color.
        return Article(9, 9, 0).apply { parseJson(context, json, null) }
    }

    /**
     * The list adapter with only the proxy context supplied; the holders need an adapter to be
     * constructed.
     */
    private fun adapter() = ArticleListAdapter(null, listContext, null, null, 0, null, null)

    @Test
    fun articleReadsItsDisplayTag() {
        val tag = article().displayTag
        assertNotNull(tag)
        assertEquals("Hot", tag!!.content)
        assertEquals("5 min", tag.contentSuffix)
    }

    @Test
    fun rightImageCardBindsItsInfoRow() {
        val holder = RightImageVenusHolder(FrameLayout(context), adapter(), context, listContext, 0)
        val item = ArticleItem("news", null, 0L, article())
        // Binding at position 0 fills the info row stub from the article.
        holder.bindCell(item, 0)

        val root = holder.viewHolder.itemView
        val info = root.findViewById<FeedActionInfoLayoutView>(R.id.cell_info_stub)
        assertEquals("Daily News", info.findViewById<TextView>(R.id.feed_action_info_source).text.toString())
        // Comes from comment_count 3 in the JSON.
        assertEquals("3 comments", info.findViewById<TextView>(R.id.feed_action_info_count).text.toString())
        assertEquals(View.VISIBLE, info.findViewById<View>(R.id.display_tag_layout).visibility)
        assertEquals("Hot", info.findViewById<TextView>(R.id.display_tag_desc).text.toString())
        // The suffix is shown with a leading " · " separator before content_suffix.
        assertEquals(" · 5 min", info.findViewById<TextView>(R.id.display_tag_desc_suffix).text.toString())

        info.findViewById<View>(R.id.feed_action_info_more).performClick()
        // Uses the most recent logEvent call; argument 0 is the item and argument 2 is the event
        // name.
        val more = calls.last { it.first == "logEvent" }
        assertEquals(item, more.second[0])
        assertEquals("gif_action", more.second[2])
    }

    @Test
    fun tapWhileTheGuideShowsOnlyClosesIt() {
        val item = ArticleItem("news", null, 0L, article())
        item.isUserGuideEnabled = true
        // A guide option on an item with the guide enabled makes the bind add the guide bubble.
        item.article.mGuideOption = UserGuideFloatingView.GuideOption()
        val info = FeedActionInfoLayoutView(context)
        info.bindCell(null, item, listContext)
        // The stub id may no longer be found once the stub is replaced, so null is accepted below.
        val guide = info.findViewById<UserGuideFloatingView>(R.id.user_guide_stub)
        // The stub is replaced by the bubble, which show() reveals.
        val bubble = (0 until info.childCount).map { info.getChildAt(it) }.filterIsInstance<UserGuideFloatingView>().single()
        // Made visible by hand to stand for show().
        bubble.visibility = View.VISIBLE
        assertTrue(guide == null || guide === bubble)
        // While the bubble is shown, the click is consumed, which returns true.
        assertTrue(info.onCellClick(null))
        // The option is cleared: the next bind hides the guide.
        assertEquals(null, item.article.mGuideOption)
        bubble.visibility = View.GONE
        // With the bubble hidden, the click is not consumed.
        assertFalse(info.onCellClick(null))
    }

    @Test
    fun displayTagWithoutTagLayoutHidesNothingAndBindsNothing() {
        val binder = DisplayTagView()
        binder.bindView(FrameLayout(context))
        binder.bindArticle(article()) // no tag views under the root: nothing to bind, no crash
        // Null views and null articles are accepted without throwing.
        binder.bindView(null)
        binder.bindArticle(null)
    }

    @Test
    fun webCardInflatesItsLayoutAndNamesItsEvents() {
        // Building the binder inflates the web card layout into its view holder.
        val binder = FeedWebCardBinder(FrameLayout(context), context, adapter(), listContext, EventParamHelper("test"))
        val root = binder.viewHolder.itemView
        assertNotNull(root.findViewById(R.id.feed_web_card_webView))
        assertNotNull(root.findViewById(R.id.feed_web_card_placeholder))
        assertNotNull(root.findViewById(R.id.feed_web_card_shade))
        // Event names are fixed strings on the event classes and need no bound card.
        assertEquals("feed_activity_banner_show", FeedWebCardHolder.ActivityBannerShowEvent().tagName)
        assertEquals("feed_activity_banner_click", FeedWebCardHolder.ActivityBannerClickEvent().tagName)
    }
}

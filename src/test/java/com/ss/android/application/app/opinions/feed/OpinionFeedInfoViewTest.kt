/*
 * Tests for the feed's opinion info row and its parts. They cover Article parsing of bottom
 * actions and hot comments, and binding counts, labels and a hot comment into OpinionFeedInfoView.
 * They also check the zero placeholder of action items, link handling in rich text, and
 * HashtagPagerAdapter building a page for each tab. The bind test drives the view through a
 * dynamic-proxy FeedListContext that records the name of every method called on it. A click can
 * then be checked by the name of the callback it reached.
 */
package com.ss.android.application.app.opinions.feed

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ss.android.application.app.opinions.feed.view.OpinionFeedInfoView
import com.ss.android.application.app.opinions.hashtag.pager.HashtagPagerAdapter
import com.ss.android.application.app.opinions.hashtag.pager.HashtagTab
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.comment.list.view.widget.BaseRichContentTextView
import com.ss.android.application.article.feed.ArticleFeedItem
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.SimpleDetailActionItemView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class OpinionFeedInfoViewTest {

    /**
     * A getter, so each use reads the running application.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    private fun article(): Article {
        // The numbers drive the bind test: 12 diggs with user_digg 1, no comments, and shares 3
        // plus reposts 2. The "Gallery" class has no pictures, and "unknown" is not a known
        // action.
        val json = JSONObject(
            """{"group_id": 7, "item_id": 7, "article_class": "Gallery", "digg_count": 12, "user_digg": 1,
               "comment_count": 0, "share_count": 3, "repost_count": 2,
               "bottom_actions": ["digg", "comment", "share", "download", "unknown"],
               "god_comments": [{"id": 5, "user_name": "Ann", "text": "hi", "digg_count": 4, "user_digg": 0}]}"""
        )
        return Article(7, 7, 0).apply { parseJson(context, json, null) }
    }

    @Test
    fun articleReadsBottomActionsAndHotComments() {
        val a = article()
        // Parsing keeps every action name in order, including the unrecognised "unknown".
        assertEquals(listOf("digg", "comment", "share", "download", "unknown"), a.bottomActions)
        val comment = a.mGodCommentList!!.single()
        assertEquals("Ann", comment.mUserName)
        assertEquals("hi", comment.mContent)
        assertEquals(4, comment.mDiggCount)
        // A user_digg of 0 parses to false.
        assertFalse(comment.mUserDigg)
        // The raw hot comment JSON is also kept as text, so the quoted name appears in it.
        assertTrue(a.mGodCommentStr!!.contains("\"Ann\""))
    }

    @Test
    fun bindShowsCountsLabelsAndHotComment() {
        val calls = ArrayList<String>()
        // Each call is recorded by name. Methods returning primitive boolean get false, because a
        // proxy handler returning null for a primitive return type throws on unboxing. Every other
        // method gets null.
        val listContext = Proxy.newProxyInstance(
            FeedListContext::class.java.classLoader, arrayOf(FeedListContext::class.java)
        ) { _, method, _ ->
            calls.add(method.name)
            when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                else -> null
            }
        } as FeedListContext
        val parent = FrameLayout(context)
        // A feed item holder whose layout is the hot comment view, so the info row has a holder to
        // bind against.
        val holder = object : ArticleFeedItem(parent, null, context, listContext, 0) {
            override fun getLayoutId() = R.layout.opinion_hot_comment_view
        }
        val item = ArticleItem("hashtag", null, 0L, article())

        val view = OpinionFeedInfoView(context)
        view.bind(holder, item, listContext)

        val like = view.findViewById<SimpleDetailActionItemView>(R.id.opinion_feed_info_dig_item_opt)
        val comment = view.findViewById<SimpleDetailActionItemView>(R.id.opinion_feed_info_comment_item_opt)
        val share = view.findViewById<SimpleDetailActionItemView>(R.id.opinion_feed_info_share_item_opt)
        val download = view.findViewById<SimpleDetailActionItemView>(R.id.opinion_feed_info_download_item_opt)
        // digg_count 12 shows as "12", and user_digg 1 marks the like as selected.
        assertEquals("12", like.text.toString())
        assertTrue(like.isSelected)
        // A comment_count of 0 shows the empty-comment label instead of "0".
        assertEquals(context.getString(R.string.action_forall_comment_empty), comment.text.toString())
        // The share label adds shares and reposts: 3 + 2 = 5.
        assertEquals("5", share.text.toString())
        // The download action is listed, so it is shown, but it cannot be used.
        assertEquals(View.VISIBLE, download.visibility)
        // A gallery without pictures cannot be saved.
        assertFalse(download.isEnabled)

        val hot = view.findViewById<BaseRichContentTextView>(R.id.hot_comment_content)
        assertNotNull(hot)
        // The hot comment is the user name and text joined by ": ".
        assertEquals("Ann: hi", hot.text.toString())

        share.performClick()
        // The recorded names are the failure message, so a miss shows which callbacks were
        // reached.
        assertTrue(calls.toString(), calls.contains("handleShare"))
    }

    @Test
    fun zeroPlaceholderStandsForZero() {
        val item = SimpleDetailActionItemView(context)
        item.setZeroPlaceholder("Like")
        // A text of exactly "0" is replaced by the placeholder. Any other count is shown as given.
        item.setText("0")
        assertEquals("Like", item.text.toString())
        item.setText("3")
        assertEquals("3", item.text.toString())
    }

    @Test
    fun richContentTakesLinkTapsOnlyWithClickableSpans() {
        val view = BaseRichContentTextView(context)
        val text = SpannableString("#tag")
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {}
        }, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A clickable span in the text switches the view to LinkMovementMethod so taps reach the
        // span.
        view.setText(text, TextView.BufferType.SPANNABLE)
        assertTrue(view.movementMethod is LinkMovementMethod)
        // Plain text with no spans drops LinkMovementMethod again.
        view.text = "plain"
        assertFalse(view.movementMethod is LinkMovementMethod)
    }

    @Test
    fun pagerBuildsThePageOfEachTab() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = HashtagPagerAdapter(EventParamHelper("test"), activity.supportFragmentManager)
        adapter.replaceData(
            listOf(
                HashtagTab(id = "hashtag_hot", name = "Hot", forumId = 42L, type = 1, sortType = null),
                HashtagTab(id = "667", name = "Matches", forumId = 43L, type = 4)
            )
        )
        // One page for each tab handed to replaceData.
        assertEquals(2, adapter.count)
        assertEquals("Hot", adapter.getPageTitle(0))
        // No category feed fragment is registered in this build: the tab gets a plain page.
        assertNotNull(adapter.getItem(0))
        // The football topic page gets its forum arguments.
        val args = adapter.getItem(1).arguments!!
        assertEquals(43L, args.getLong("forum_id"))
        assertEquals(4, args.getInt("forum_type"))
        assertEquals("topic_detail", args.getString("source"))
        // Out of range gives a placeholder tab instead of throwing.
        assertEquals(0, adapter.getItemAt(3).sortType)
    }
}

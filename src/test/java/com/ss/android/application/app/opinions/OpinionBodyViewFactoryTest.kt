/*
 * Checks which body view OpinionBodyViewFactory picks for an opinion article, from its list style
 * and its repost fields. item wraps an Article with a given mListStyle in an ArticleItem, and runs
 * an optional block on the article first to set more fields. createBodyView takes a style
 * directly. createRepostBodyView takes the whole item and may write into its article, as the topic
 * test reads back afterwards.
 */
package com.ss.android.application.app.opinions

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.ss.android.application.app.opinions.feed.view.OpinionBodyDoubleImageView
import com.ss.android.application.app.opinions.feed.view.OpinionBodyNoImageView
import com.ss.android.application.app.opinions.feed.view.OpinionBodyRepostArticleView
import com.ss.android.application.app.opinions.feed.view.OpinionBodyRepostDeletedView
import com.ss.android.application.app.opinions.feed.view.OpinionBodyRepostForumView
import com.ss.android.application.app.opinions.feed.view.OpinionBodyRepostNoImageView
import com.ss.android.application.app.opinions.feed.view.OpinionBodyRepostTripleImageView
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OpinionBodyViewFactoryTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The default block does nothing, so the article has only its style set.
     */
    private fun item(style: Int, block: Article.() -> Unit = {}) =
        ArticleItem("test", null, 0L, Article(1L, 1L, 0).apply { mListStyle = style; block() })

    @Test
    fun bodyViewFollowsTheListStyle() {
        assertTrue(OpinionBodyViewFactory.createBodyView(49, context) is OpinionBodyDoubleImageView)
        assertTrue(OpinionBodyViewFactory.createBodyView(99, context) is OpinionBodyNoImageView)
    }

    @Test
    fun repostTopicWinsAndFillsTheForum() {
        // The item has a topic id and a title but no repost article, and the forum view still
        // wins.
        val cell = item(50) { mToRepostTopicId = 7L; mTitle = "topic" }
        assertTrue(OpinionBodyViewFactory.createRepostBodyView(context, cell) is OpinionBodyRepostForumView)
        // The factory copies the topic id and the article's title into mRepostForum: forumId 7 and
        // title "topic".
        assertEquals(7L, cell.article.mRepostForum.forumId)
        assertEquals("topic", cell.article.mRepostForum.title)
    }

    @Test
    fun repostRulesInOrder() {
        // A non-KOL article shows as an article even when its repost is deleted.
        assertTrue(OpinionBodyViewFactory.createRepostBodyView(context, item(10) {
            mRepostArticle = Article().apply { isDeleted = true }
        }) is OpinionBodyRepostArticleView)
        // The same deleted repost under style 55 gives the deleted view. Whether deletion counts
        // depends on the outer style.
        assertTrue(OpinionBodyViewFactory.createRepostBodyView(context, item(55) {
            mRepostArticle = Article().apply { isDeleted = true }
        }) is OpinionBodyRepostDeletedView)
        // Style 54 whose repost has style 50 gives the triple-image view, so the repost's own
        // style picks the layout.
        assertTrue(OpinionBodyViewFactory.createRepostBodyView(context, item(54) {
            mRepostArticle = Article().apply { mListStyle = 50 }
        }) is OpinionBodyRepostTripleImageView)
        // A null item falls back to the no-image repost view.
        assertTrue(OpinionBodyViewFactory.createRepostBodyView(context, null) is OpinionBodyRepostNoImageView)
    }
}

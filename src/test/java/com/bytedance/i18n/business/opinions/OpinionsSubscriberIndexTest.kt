/*
 * Checks the opinions EventBus index and the opinion detail page that subscribes through it. The
 * test saves a one-article list under list type 1 and key "ho" and starts the detail activity with
 * both in its intent. It then posts a comment-count change and two delete events. The page must
 * update the article's count and finish only when the deleted item id matches its article.
 */
package com.bytedance.i18n.business.opinions

import android.content.Intent
import com.ss.android.application.app.core.AppCore
import com.ss.android.application.app.opinions.detail.OpinionDetailActivity
import com.ss.android.application.app.opinions.detail.OpinionDetailFragment
import com.ss.android.application.app.opinions.detail.OpinionDetailSimpleFragment
import com.ss.android.application.app.opinions.imageviewer.OpinionImageViewerActivity
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.ArticleCardParams
import com.ss.android.application.article.myposts.event.PostEvent
import com.ss.android.application.commentbusiness.CommentCountEvents
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OpinionsSubscriberIndexTest {

    @Test
    fun everyEntryResolvesAndTheDetailPageTakesItsEvents() {
        // subscriberMethods looks each method up by name and event type, and throws if one is missing.
        val index = OpinionsSubscriberIndex()
        // The counts are summed across four classes, so only a change in the total is caught, not
        // which class gained or lost a handler.
        assertEquals(18, listOf(OpinionDetailFragment::class.java, OpinionDetailSimpleFragment::class.java,
            OpinionDetailActivity::class.java, OpinionImageViewerActivity::class.java)
            .sumOf { index.getSubscriberInfo(it)!!.subscriberMethods.size })

        // Group and item ids are both 7031, the id that the count and delete events below use.
        val article = Article(7031L, 7031L, 0).apply { mListStyle = 49; mCommentCount = 3 }
        AppCore.getInstance().saveArticleListData(
            ArticleCardParams().apply { list = listOf(ArticleItem("test", null, 0L, article)); position = 0 }, 1, "ho")
        // The intent carries the same list type (1) and key that the list was saved under.
        val intent = Intent(RuntimeEnvironment.getApplication(), OpinionDetailActivity::class.java)
            .putExtra("list_type", 1).putExtra("article_list_data_key", "ho")
        val controller = Robolectric.buildActivity(OpinionDetailActivity::class.java, intent).setup()
        val activity = controller.get()

        // A count change gives only the delta: the shown count plus it.
        EventBus.getDefault().post(CommentCountEvents(7031L, -1, 2))
        // 3 shown + delta 2 = 5.
        assertEquals(5, article.mCommentCount)

        // Item id "8" differs from the page's article, so the page stays open.
        EventBus.getDefault().post(PostEvent().apply { isDelete = true; success = true; itemId = "8" })
        assertFalse(activity.isFinishing)
        EventBus.getDefault().post(PostEvent().apply { isDelete = true; success = true; itemId = "7031" })
        assertTrue(activity.isFinishing)
        // Drives the rest of the lifecycle so the activity is destroyed before the test ends.
        controller.pause().stop().destroy()
    }
}

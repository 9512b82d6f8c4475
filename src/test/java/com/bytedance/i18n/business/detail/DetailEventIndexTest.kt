/*
 * Checks the detail module's EventBus subscriber index and two pages that consume its events. The
 * first test matches each indexed class to its expected method count. It then posts a user-guide
 * event to a live detail activity and reads the status text. The second test adds a GIF fragment
 * to that activity and binds an article to it. It then posts comment-count and block-user events
 * and checks that only events for its own article and author change its state.
 */
package com.bytedance.i18n.business.detail

import android.widget.TextView
import com.ss.android.application.app.nativeprofile.BlockUserResultEvent
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.detail.NewDetailActivity
import com.ss.android.application.article.detail.ShowDetailUserGuideEvent
import com.ss.android.application.article.detail.newdetail.ArticleDetailFragment
import com.ss.android.application.article.detail.newdetail.GifDetailFragment
import com.ss.android.application.article.detail.newdetail.StaticImageDetailFragment
import com.ss.android.application.article.detail.newdetail.VideoDetailFragment
import com.ss.android.application.article.detail.newdetail.livevideo.DoubleListVideoActivity
import com.ss.android.application.article.detail.newdetail.subscriber.ArticleDetailSubscriber
import com.ss.android.application.commentbusiness.CommentCountEvents
import com.ss.android.article.master.id.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DetailEventIndexTest {

    @Test
    fun everyEntryResolvesAndTheInstalledBusReachesTheDetailPage() {
        val index = DetailEventIndex()
        // Expected subscriber method count per class; the loop fails with the class name when any
        // indexed count differs from its number here.
        val sizes = mapOf(ArticleDetailSubscriber::class.java to 1, VideoDetailFragment::class.java to 15,
            GifDetailFragment::class.java to 8, NewDetailActivity::class.java to 6, ArticleDetailFragment::class.java to 9,
            StaticImageDetailFragment::class.java to 7, DoubleListVideoActivity::class.java to 7)
        // subscriberMethods looks each named method up by getDeclaredMethod and throws when one is missing.
        sizes.forEach { (cls, size) -> assertEquals(cls.name, size, index.getSubscriberInfo(cls)!!.subscriberMethods.size) }

        val activity = Robolectric.buildActivity(NewDetailActivity::class.java).setup().get()
        // The status text is read straight after the post, with no looper idling in between.
        EventBus.getDefault().post(ShowDetailUserGuideEvent())
        assertEquals(activity.getString(R.string.detail_user_guide),
            activity.findViewById<TextView>(R.id.new_detail_status).text.toString())
    }

    @Test
    fun aFragmentTakesOnlyItsArticlesCountsAndBlocks() {
        val activity = Robolectric.buildActivity(NewDetailActivity::class.java).setup().get()
        val fragment = GifDetailFragment()
        // commitNow attaches the fragment at once, so its view exists before the article is bound.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // This is article 7 with 3 comments by author "42"; the events below are aimed at these
        // ids or away from them.
        fragment.bindArticle(Article(7L, 7L, 0).apply { mCommentCount = 3; mAuthorId = "42" })

        // A count-less event adds its delta to the fragment's count and stores the sum for later subscribers.
        val event = CommentCountEvents(7L, -1, 2)
        EventBus.getDefault().post(event)
        // This event has a different group id (8), so its count of 100 must not touch this
        // fragment's article.
        EventBus.getDefault().post(CommentCountEvents(8L, 100, 0))
        // 3 + 2 = 5, coming from the first event only.
        assertEquals(5, fragment.article!!.mCommentCount)
        assertEquals(5, event.commentCount)

        // Author 43 is not the article's author, so this block result is ignored.
        EventBus.getDefault().post(BlockUserResultEvent(43L, true, true))
        // This is the right author but with the third argument false, so the fragment stays
        // unblocked.
        EventBus.getDefault().post(BlockUserResultEvent(42L, true, false))
        assertFalse(fragment.authorBlocked)
        EventBus.getDefault().post(BlockUserResultEvent(42L, true, true))
        // Only the event for author 42 with both flags true marks the author blocked and sets the
        // status text.
        assertTrue(fragment.authorBlocked)
        assertEquals(activity.getString(R.string.detail_author_blocked),
            fragment.requireView().findViewById<TextView>(R.id.new_detail_status).text.toString())
    }
}

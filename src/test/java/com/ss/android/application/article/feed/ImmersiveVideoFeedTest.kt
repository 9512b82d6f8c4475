/*
 * Drives the immersive video feed under Robolectric the way a card opens it. open() calls the
 * activity's own route from a plain launcher activity, picks up the intent that route started,
 * builds the feed activity from that intent and drains the main looper before handing back the
 * controller. The tests then read the fragment's list and adapter to check three things: the
 * focused first card followed by the server's next videos, that a resume does not reload, and that
 * EventBus logs no error for actions posted to a player with no video.
 */
package com.ss.android.application.article.feed

import android.os.Looper
import android.util.Log
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.app.core.AppCore
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.immersive.ImmersiveAdapter
import com.ss.android.application.article.feed.immersive.ImmersiveVideoFeedActivity
import com.ss.android.application.article.feed.immersive.ImmersiveVideoFeedFragment
import com.ss.android.application.article.video.VideoCenter
import com.ss.android.application.article.video.VideoControllerConfig
import com.ss.android.article.master.id.R
import com.ss.android.buzz.action.BuzzActionEvent
import com.ss.android.buzz.immersive.video.ImmersiveVideoPresenter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.testing.idleUntil
import com.ss.android.topbuzz.feed.card.video.VideoViewHolder
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ImmersiveVideoFeedTest {

    /**
     * Default item with group id 11; the resume test expects it to stay the only entry.
     */
    private val opened = ArticleItem("541", null, 0L, Article(11L, 12L, 0).apply { mTitle = "first video" })

    /** Opens the immersive feed on [item] as a card does, through its route. */
    private fun open(item: ArticleItem = opened): ActivityController<ImmersiveVideoFeedActivity> {
        val launcher = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ImmersiveVideoFeedActivity.open(launcher, null, item, 1, item.article.mGroupId, null, null, "541", "Videos", false)
        // The route only starts an activity, so the feed is built from exactly the intent that the
        // route produced.
        val intent = shadowOf(launcher).nextStartedActivity
        val controller = Robolectric.buildActivity(ImmersiveVideoFeedActivity::class.java, intent).setup()
        // Drains work posted during setup, such as the first bind, so the list is populated before
        // any assertion.
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    @Test
    fun theRoutedPageListsTheOpenedVideoFocusedInAFullScreenCardThenTheServersNextVideos() {
        // The example data's first video; the server's stream of the group brings the two videos after it.
        val controller = open(ArticleItem("541", null, 0L, Article(7007L, 7007L, 0).apply { mTitle = "first video" }))
        val fragment = controller.get().fragment as ImmersiveVideoFeedFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.article_list)
        val adapter = list.adapter as ImmersiveAdapter

        val first = adapter.items[0]
        assertEquals(7007L, first.article.mGroupId)
        assertTrue(first.isFocus)
        // Adapter positions count the header rows first, so item 0 sits at headerCount.
        val card = list.findViewHolderForAdapterPosition(adapter.headerCount) as VideoViewHolder
        assertEquals("first video", card.titleView.text.toString())
        // The next videos arrive asynchronously, so this polls until the opened item plus the two
        // streamed ones are listed.
        idleUntil { fragment.articleItems.size == 3 }
        assertEquals(listOf(7007L, 7016L, 7024L), fragment.articleItems.map { it.article.mGroupId })
        // Leaving the page unregisters the volume receiver that it registered.
        controller.pause().stop().destroy()
    }

    @Test
    fun aResumedPageOfThreeItemsOrFewerDoesNotLoadAgainOnceItHasLoaded() {
        val controller = open()
        val fragment = controller.get().fragment as ImmersiveVideoFeedFragment
        // A reload would take this list in place of the opened item.
        val other = ArticleItem("541", null, 0L, Article(21L, 22L, 0))
        // Stores a different list under the opened article's list key, so a reload on resume would
        // show group 21 instead of 11.
        AppCore.getInstance().saveListData(ArticleCardParams().apply { items = listOf(other) }, 1, opened.article.listDataKey)

        // Pausing and resuming runs the resume path where a reload would start.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(11L), fragment.articleItems.map { it.article.mGroupId })
    }

    @Test
    fun actionsPostedBeforeTheFullScreenPlayerHasAVideoAreIgnored() {
        val activity = open().get()
        // The full-screen player listens for actions from the moment it is made, before any video is bound.
        val player = VideoCenter.getInstance().createPlayerForType(8) as ImmersiveVideoPresenter
        player.attach(activity, VideoControllerConfig(FrameLayout(activity), EventParamHelper()))
        EventBus.getDefault().post(BuzzActionEvent.DiggEvent(11L, 5, 0, true, false))
        EventBus.getDefault().post(BuzzActionEvent.ShareEvent(11L, 2))
        EventBus.getDefault().post(BuzzActionEvent.CommentEvent(11L, 3))
        player.release(true)
        // The bus logs an exception that a listener throws as an error instead of letting it through.
        val errors = ShadowLog.getLogsForTag("EventBus").filter { it.type == Log.ERROR }
        // Each error's first two lines are joined so that a failure prints them; an empty string
        // means the bus logged no error.
        assertEquals("", errors.joinToString("\n") { it.msg.lines().take(2).joinToString(" ") })
    }
}

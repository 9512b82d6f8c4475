/*
 * Exercises VideoCenter, the player handed out by the video service and by detail pages, and the
 * players it creates for each type. The first test plays an article whose url Robolectric's
 * ShadowMediaPlayer knows as a 60-second clip. It drives the main looper clock through prepare,
 * the end, a seek and resume, a pause and a release. Other tests check which player each type
 * number yields, how a stored preference swaps the type-2 player, and how the immersive presenter
 * applies action events and formats times. Every test here works with VideoCenter.getInstance().
 */
package com.ss.android.buzz

import android.content.Context
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.business.video.facade.service.common.VideoCommonService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.detail.DetailViews
import com.ss.android.application.article.video.InlineVideoPlayer
import com.ss.android.application.article.video.PlayerParams
import com.ss.android.application.article.video.VideoCenter
import com.ss.android.application.article.video.VideoControllerConfig
import com.ss.android.application.article.video.VideoModel2
import com.ss.android.application.article.video.alternative.AlternativeVideoPlayer
import com.ss.android.application.article.video.model.VideoUrl
import com.ss.android.application.article.video.settings.VideoPlaySettings
import com.ss.android.application.article.video.wrapper.WrappedVideoPlayer
import com.ss.android.buzz.action.BuzzActionEvent
import com.ss.android.buzz.immersive.video.ImmersiveVideoPresenter
import com.ss.android.framework.statistic.params.EventParamHelper
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoCenterTest {

    /**
     * Builds an article with the given group id and a matching one-field JSON. Its video has the
     * id "v" plus the group id, and the given url is its only url.
     */
    private fun videoArticle(groupId: Long, url: String) = Article().apply {
        mGroupId = groupId
        mJson = "{\"group_id\":$groupId}"
        mVideo = VideoModel2().apply {
            id = "v$groupId"
            urlList = mutableListOf(VideoUrl().apply { this.url = url })
        }
    }

    @Test
    fun theVideoServicePlaysAnArticleThroughVideoCentersPlayer() {
        val url = "https://v.example.com/clip.mp4"
        // Registers the url with ShadowMediaPlayer as media of 60000 ms with no preparation delay,
        // which is where the duration read below comes from.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(60000, 0))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val center = ServiceLocator.getService(VideoCommonService::class.java).getVideoPlayer() as VideoCenter
        assertSame(VideoCenter.getInstance(), center)

        // Choosing player two before setup makes getPlayerType report 2.
        center.selectPlayerTwo()
        val container = FrameLayout(activity)
        center.setupPlayer(activity, PlayerParams(container, EventParamHelper()))
        val article = videoArticle(11, url)
        center.setArticle(article, 0, 0, true, null)
        // Running the queued main-looper work lets the player finish preparing and put its view
        // into the container.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, center.getPlayerType())
        assertEquals(1, container.childCount)
        assertTrue(center.isPrepared())
        assertEquals(60000L, center.getDuration())
        assertSame(article, center.getArticle())

        // Played to the end, a seek back to the start lets a resume play it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(center.isEnded())
        center.seekTo(0)
        center.resumeIfReady()
        assertTrue(center.isPlaying())

        center.onPause()
        assertTrue(center.isPaused())
        // release(true) returns true, resets the type to -1 and takes the player's view out of the
        // container.
        assertTrue(center.release(true))
        assertEquals(-1, center.getPlayerType())
        assertEquals(0, container.childCount)
        assertTrue(center.isStopped())
        assertTrue(center.isIdle())
    }

    @Test
    fun eachTypeGetsItsOwnPlayerAndTheAlternativeInlinePlayerFollowsTheSetting() {
        val center = VideoCenter.getInstance()
        // Type 8 gives the immersive presenter, which is released at once because only its class
        // matters here.
        val immersive = center.createPlayerForType(8)
        assertTrue(immersive is ImmersiveVideoPresenter)
        immersive!!.release(false)
        assertEquals(3, center.createPlayerForType(3)!!.getPlayerType())
        // Type 9 yields no player.
        assertNull(center.createPlayerForType(9))
        val inline = center.createPlayerForType(2)
        // With no preference set, type 2 gives a WrappedVideoPlayer that reports type 2.
        assertTrue(inline is WrappedVideoPlayer && inline.getPlayerType() == 2)

        // Setting use_alternative_player in the VideoPlaySettings preferences changes what the
        // next type-2 call builds on the same center, so the setting is read each time a player is
        // created.
        RuntimeEnvironment.getApplication().getSharedPreferences(VideoPlaySettings.PREFS, Context.MODE_PRIVATE)
            .edit().putBoolean("use_alternative_player", true).commit()
        assertTrue(center.createPlayerForType(2) is AlternativeVideoPlayer)
        assertFalse(center.createPlayerForType(2) is InlineVideoPlayer)
    }

    @Test
    fun theImmersivePlayerCopiesActionsOnItsOwnArticleOnly() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val presenter = VideoCenter.getInstance().createPlayerForType(8) as ImmersiveVideoPresenter
        presenter.attach(activity, VideoControllerConfig(FrameLayout(activity), EventParamHelper()))
        val article = videoArticle(42, "https://v.example.com/42.mp4")
        presenter.bindArticle(article, 0, 0, true, null)

        // Events name a group id, and the bound article is 42. The values asserted below match the
        // events for 42: a digg count of 5 with the user's digg set, then a comment count of 3.
        EventBus.getDefault().post(BuzzActionEvent.DiggEvent(42, 5, 1, true, false))
        EventBus.getDefault().post(BuzzActionEvent.CommentEvent(7, 9))
        EventBus.getDefault().post(BuzzActionEvent.CommentEvent(42, 3))
        // Release comes before the checks, so the copied counts must already sit on the article
        // object.
        presenter.release(true)

        assertEquals(5, article.mDiggCount)
        assertTrue(article.mUserDigg)
        assertEquals(3, article.mCommentCount)
    }

    @Test
    fun theImmersivePlayerFormatsMinutesWithoutCappingThem() {
        val presenter = ImmersiveVideoPresenter()
        // 754 s is 12 min 34 s, and 65 s gives 01:05, with both fields zero-padded to two digits.
        assertEquals("12:34", presenter.formatSeconds(754))
        assertEquals("01:05", presenter.formatSeconds(65))
        // 3700 s is 61 min 40 s: minutes keep counting past 59, and there is no hour field.
        assertEquals("61:40", presenter.formatSeconds(3700))
        // formatTime gives 00:00 for 999, unlike formatSeconds.
        assertEquals("00:00", presenter.formatTime(999))
        presenter.release(false)
    }

    @Test
    fun aDetailPageHoldsVideoCentersPlayer() {
        // A new DetailViews holds the same VideoCenter instance rather than a player of its own.
        assertSame(VideoCenter.getInstance(), DetailViews().videoPlayer)
    }
}

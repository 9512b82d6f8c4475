/*
 * Attaches a SimpleVideoPlayer to a container in a real activity and works with the
 * NativeRenderView it exposes: the title set on the view shows in its title TextView, pausing the
 * player shows the pause_video control, and clicking that control resumes playback.
 */
package com.ss.android.application.article.video

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ss.android.application.article.article.Article
import com.ss.android.article.master.id.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NativeRenderViewTest {

    @Test
    fun playPauseControlResumesThePausedPlayer() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        val player = SimpleVideoPlayer()
        // After attaching, the player's view is a NativeRenderView, which the cast below relies
        // on.
        player.attach(activity, VideoControllerConfig(container, null))
        val view = player.getPlayerView() as NativeRenderView
        val article = Article().apply { mTitle = "A video" }
        view.setArticle(article)
        view.setTitle(article.mTitle)
        player.bindArticle(article, 0, 1, true, null)
        assertEquals("A video", view.findViewById<TextView>(R.id.title).text.toString())

        player.onPause()
        val pause = view.findViewById<View>(R.id.pause_video)
        assertTrue(player.isPaused())
        assertEquals(View.VISIBLE, pause.visibility)

        // The pause control acts as a toggle here: clicking it while paused resumes the player.
        pause.performClick()
        assertFalse(player.isPaused())
    }
}

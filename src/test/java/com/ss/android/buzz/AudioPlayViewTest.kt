/*
 * Checks that AudioPlayView switches its cover progress bar and its name marquee with the playback
 * status. Playing hides the bar and turns the marquee on, and Stopped brings the bar back and
 * turns the marquee off. The view is built from the application context, with no activity.
 */
package com.ss.android.buzz

import android.view.View
import android.widget.ProgressBar
import com.ss.android.article.master.id.R
import com.ss.android.buzz.audio.AudioPlayView
import com.ss.android.buzz.audio.AudioStatus
import com.ss.android.uilib.textview.SimpleMarqueeTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AudioPlayViewTest {

    @Test
    fun playingHidesTheProgressAndScrollsTheNameStoppedShowsItAgain() {
        val view = AudioPlayView(RuntimeEnvironment.getApplication())
        val progress = view.findViewById<ProgressBar>(R.id.audio_cover_progress_bar)
        val name = view.findViewById<SimpleMarqueeTextView>(R.id.audio_name_tv)

        view.setStatus(AudioStatus.Playing)
        assertEquals(View.GONE, progress.visibility)
        assertTrue(name.isShowMarque)

        // Going back to Stopped on the same view reverses both changes.
        view.setStatus(AudioStatus.Stopped)
        assertEquals(View.VISIBLE, progress.visibility)
        assertFalse(name.isShowMarque)
    }
}

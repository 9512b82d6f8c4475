/*
 * Shows that constructing a TopicShareSummary for an article starts a share chooser from the given
 * activity. The wrapped send intent carries text that begins with the article title, a space and
 * its link. Robolectric records the started intent instead of showing a sheet, so the test reads
 * it back from the activity's shadow.
 */
package com.ss.android.application

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.ss.android.application.app.topic.TopicShareSummary
import com.ss.android.detailaction.DetailActionParam
import com.ss.android.share.ShareArticle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TopicShareTest {

    @Test
    fun aTopicShareOpensTheShareSheetWithTheTopicLink() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val article = ShareArticle(1L, 2L, "Topic", "https://www.example.com/topic/1", "source", null, false)
        // Only the construction is needed to start the chooser; the object itself is not kept.
        TopicShareSummary(activity, article, 8, 0, DetailActionParam("topic"), false, "copy_link")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, started.action)
        val send = started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Topic https://www.example.com/topic/1"))
    }
}

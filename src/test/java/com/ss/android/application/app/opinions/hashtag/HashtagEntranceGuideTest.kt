/*
 * Robolectric check that the hashtag detail page floats the entrance guide on its first opening
 * and not on the second. The guide text is put into OpinionModel's settings before the page opens.
 * A RecordingApiServer answers the page's hashtag info request. The page is opened twice inside
 * the same server block, so the shown-once state has to outlive the first activity.
 */
package com.ss.android.application.app.opinions.hashtag

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.router.SmartRouter
import com.google.gson.Gson
import com.ss.android.application.article.opinion.OpinionGuideText
import com.ss.android.application.article.opinion.OpinionModel
import com.ss.android.article.master.id.R
import com.ss.android.framework.retrofit.RecordingApiServer
import com.ss.android.uilib.feed.guide.UserGuideFloatingView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The hashtag page floats the opinion entrance guide (its text from the opinion settings) beside its write button, once. */
@RunWith(RobolectricTestRunner::class)
class HashtagEntranceGuideTest {

    /**
     * Depth-first walk of the view tree, returning the first UserGuideFloatingView found. Leaves
     * that are not a guide give null.
     */
    private fun guide(view: View): UserGuideFloatingView? = when (view) {
        is UserGuideFloatingView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { guide(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /** Opens the page of hashtag 7 by its route and waits until it shows its name (and then a guide, if any). */
    private fun openPage(): HashtagDetailActivity {
        val intent = SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//topbuzz/hashtag_detail?forum_id=7").b()
        val activity = Robolectric.buildActivity(HashtagDetailActivity::class.java, intent).setup().get()
        // The five-second cap ends the wait when no guide ever comes, which is the expected
        // outcome on the second opening. Each pass idles the main looper so the page's posted work
        // can run.
        val deadline = System.currentTimeMillis() + 5000
        while (guide(activity.window.decorView) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The server's name "news" is shown with a leading "#".
        assertEquals("#news", activity.findViewById<TextView>(R.id.name).text.toString())
        return activity
    }

    @Test
    fun theHashtagPageShowsTheEntranceGuideOnlyTheFirstTime() {
        // Settings must be in place before the page opens, since the guide text comes from them.
        OpinionModel.updateSetting(null, Gson().fromJson("""{"opinion_entrance_guide_text":"Tell us what you think"}""", OpinionGuideText::class.java))
        RecordingApiServer("""{"message":"success","data":{"id":7,"name":"news","follower_count":3}}""").use {
            val shown = guide(openPage().window.decorView)!!
            // The guide's text sits in its first child.
            assertEquals("Tell us what you think", (shown.getChildAt(0) as TextView).text.toString())
            assertNull(guide(openPage().window.decorView))
        }
    }
}

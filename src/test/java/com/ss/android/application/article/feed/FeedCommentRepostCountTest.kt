/*
 * Runs BottomTabMainActivity against network answers set up with answerRequests. Feed requests get
 * one article, 301, with comment_count 3. Repost requests fail the first time and are accepted
 * after that. The test opens the first bottom tab and waits for the list. It then reposts twice
 * through the card's comment action and its dialog, checking the toast and the shown count after
 * each attempt.
 */
package com.ss.android.application.article.feed

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.app.mainpage.BottomTabMainActivity
import com.ss.android.article.master.id.R
import com.ss.android.network.NetworkClient
import com.ss.android.testing.answerRequests
import com.ss.android.uilib.base.SimpleDetailActionItemView
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** A comment repost sent from a General tab card adds one to the card's comment count; a failed one adds none. */
@RunWith(RobolectricTestRunner::class)
class FeedCommentRepostCountTest {
    /**
     * The request handler may run off the test thread, so the repost counter is atomic and the
     * captured body is volatile.
     */
    private val reposts = AtomicInteger()
    @Volatile private var repostBody = ""

    /**
     * Puts a new OkHttpClient into NetworkClient after each test, so later tests don't reach this
     * test's answers.
     */
    @After
    fun tearDown() = NetworkClient.setNetClient(OkHttpClient())

    /**
     * Polls up to 250 times. Each round sleeps 20 ms and runs 50 ms of main looper time, so the
     * wait is bounded at roughly 5 seconds of wall time. On timeout it simply returns, and the
     * next assertion reports the failure.
     */
    private fun waitFor(check: () -> Boolean) {
        for (i in 0 until 250) {
            if (check()) return
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Taps the comment action and runs the looper so the dialog shows. It then types the words
     * into the dialog's first EditText and confirms. Finally it waits until the toast count
     * reaches answered, the number of reposts answered so far.
     */
    private fun repost(card: SimpleDetailActionItemView, words: String, answered: Int) {
        card.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        findEdit(dialog.window!!.decorView)!!.setText(words)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { ShadowToast.shownToastCount() == answered }
    }

    /**
     * Depth-first search of the view tree, returning the first EditText found.
     */
    private fun findEdit(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findEdit(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    @Test
    fun aCommentRepostFromTheGeneralTabRaisesTheCardsCommentCount() {
        answerRequests { request ->
            val path = request.url().encodedPath()
            if (path.endsWith("/ugc/repost")) {
                repostBody = okio.Buffer().also { request.body()!!.writeTo(it) }.readUtf8()
                // The first repost gets a status_code 1 error; every later one succeeds.
                if (reposts.incrementAndGet() == 1) """{"message":"error","data":{"status_code":1}}"""
                else """{"message":"success","data":{"group_id":900,"item_id":900}}"""
            } else """{"message":"success","has_more":false,"data":[{"cell_type":0,"group_id":301,"item_id":301,
                "title":"Match day","list_style":48,"comment_count":3,"bottom_actions":["comment"],"behot_time":1700000300}]}"""
        }
        val activity = Robolectric.setupActivity(BottomTabMainActivity::class.java)
        (activity.findViewById<LinearLayout>(R.id.bottom_tab_bar)).getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        // The list and its adapter may not exist yet, so each step is null-safe until the adapter
        // holds the one article.
        waitFor { (activity.findViewById<RecyclerView>(R.id.article_list)?.adapter as? ArticleListAdapter)?.dataCount == 1 }
        val list = activity.findViewById<RecyclerView>(R.id.article_list)
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        val comment = list.getChildAt(0).findViewById<SimpleDetailActionItemView>(R.id.opinion_feed_info_comment_item_opt)
        assertEquals("3", comment.text.toString())

        repost(comment, "Great goal", 1)
        assertEquals("Repost failed", ShadowToast.getTextOfLatestToast())
        // A failed repost leaves the count at 3.
        assertEquals("3", comment.text.toString())

        repost(comment, "Great goal", 2)
        assertEquals("Reposted", ShadowToast.getTextOfLatestToast())
        // The request must carry the card's ids, 301, as the root group and root item.
        assertTrue(repostBody, repostBody.contains("\"root_group_id\":301") && repostBody.contains("\"root_item_id\":301"))
        // Lays the list out again before each read, so a count that changed after the repost shows
        // up in the rebound card.
        val count = {
            list.measure(1080, 1920)
            list.layout(0, 0, 1080, 1920)
            list.getChildAt(0).findViewById<SimpleDetailActionItemView>(R.id.opinion_feed_info_comment_item_opt).text.toString()
        }
        // waitFor does not fail on timeout, so the assertion after it does that job.
        waitFor { count() == "4" }
        assertEquals("4", count())
    }
}


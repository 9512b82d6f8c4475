/*
 * Tests the my-posts action dialog and the my-posts list row inside real AppCompat activities. The
 * dialog test shows a local post, checks which actions it offers, and listens on the default
 * EventBus for the PostEvent that its delete action posts. The row test binds a post with a server
 * status text, then reports a failed upload through onTaskChanged and expects the row's text to
 * change to match.
 */
package com.ss.android.application

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.myposts.core.MyPostViewHolder
import com.ss.android.application.article.myposts.event.PostEvent
import com.ss.android.application.article.myposts.view.MyPostActionDialog
import com.ss.android.article.master.id.R
import com.ss.android.article.ugc.upload.UgcUploadStatus
import com.ss.android.article.ugc.upload.UgcUploadTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyPostsTest {

    /**
     * The theme is set before setup so that it is already in place when setup runs onCreate;
     * AppCompat widgets need an AppCompat theme.
     */
    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        return controller.setup().get()
    }

    /**
     * Each task gets a UgcPublishInfo proxy that answers every call with null.
     */
    private fun task(): UgcUploadTask {
        val info = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(com.ss.android.article.ugc.upload.publishinfo.UgcPublishInfo::class.java)) { _, _, _ -> null }
            as com.ss.android.article.ugc.upload.publishinfo.UgcPublishInfo
        return UgcUploadTask("0", android.os.Bundle(), info, com.ss.android.article.ugc.bean.UgcEventExtras())
    }

    class Events {
        val posts = mutableListOf<PostEvent>()

        @Subscribe
        fun onPost(event: PostEvent) {
            posts.add(event)
        }
    }

    @Test
    fun aLocalPostHidesShareAndItsDeleteDropsTheUpload() {
        val article = Article().apply {
            isLocalPgc = true
            ugcUploadTask = task()
        }
        val dialog = MyPostActionDialog(activity())
        dialog.showWithItem(ArticleItem("", "", 0L, article))
        assertTrue(dialog.isShowing)
        // A local post offers no share action but keeps edit.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.my_post_share_layout)!!.visibility)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.my_post_edit_layout)!!.visibility)
        val events = Events()
        // The collector is registered only around the click and is unregistered in finally, so a
        // failing click cannot leave it on the shared default bus.
        EventBus.getDefault().register(events)
        try {
            dialog.findViewById<View>(R.id.my_post_delete_layout)!!.performClick()
        } finally {
            EventBus.getDefault().unregister(events)
        }
        assertFalse(dialog.isShowing)
        assertEquals(1, events.posts.size)
        assertTrue(events.posts[0].success)
        // Deleting a local post is reported as a successful event whose isDelete is false.
        assertFalse(events.posts[0].isDelete)
    }

    @Test
    fun aRowShowsARejectedPostAndFollowsItsUpload() {
        val activity = activity()
        // The TextView is made the activity's content so that it belongs to a window, and the row
        // writes its status into it.
        val status = TextView(activity)
        activity.setContentView(status)
        val article = Article().apply {
            isPgc = true
            articleStatus = 102
            articleStatusText = "Rejected"
            ugcUploadTask = task()
        }
        // Only the status view is passed in, and the other six view arguments are null.
        val holder = MyPostViewHolder(ArticleItem("", "", 0L, article), status, null, null, null, null, null, null)
        holder.bind(article, ArticleItem("", "", 0L, article))
        // The server's status text is shown exactly as given, in the color checked on the next
        // line.
        assertEquals("Rejected", status.text.toString())
        assertEquals(Color.parseColor("#ff585b"), status.currentTextColor)

        val failed = article.ugcUploadTask
        failed.status = UgcUploadStatus.FAILED
        holder.onTaskChanged(failed)
        // The text is read only after the main looper has drained, so an update that onTaskChanged
        // posts is already applied.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.video_upload_failed), status.text.toString())
    }
}

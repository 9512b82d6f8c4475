/*
 * Tests two notification list view holders against rows built in code rather than inflated from a
 * layout. LoadStateViewHolder gets a row with one view per id, plus a retry listener that counts
 * clicks. It is then switched to state 2, which shows the retry button and the network error text,
 * and back to state 0, which shows the loading view. MediaNotificationViewHolder is bound with and
 * without a thumbnail URL, and its media icon is expected to be shown or hidden to match.
 */
package com.ss.android.application

import android.app.Activity
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.dislike.DislikeDialogHelper
import com.ss.android.application.article.dislike.listener.DislikeBtnClickListener
import com.ss.android.application.article.myposts.core.PostLoader
import com.ss.android.application.article.myposts.core.PostRequest
import com.ss.android.application.article.myposts.view.MyDownloadProcessStatusView
import com.ss.android.application.article.myposts.view.MyPostProcessStatusView
import com.ss.android.application.article.notification.NotificationDto
import com.ss.android.application.article.notification.list.LoadRetryListener
import com.ss.android.application.article.notification.list.viewholder.LoadStateViewHolder
import com.ss.android.application.article.notification.list.viewholder.MediaNotificationViewHolder
import com.ss.android.application.callback.DislikeHandler
import com.ss.android.application.callback.IDislikeDialogHelperProvider
import com.ss.android.application.callback.IReasonViewHolderFactory
import com.ss.android.application.callback.TextFilter
import com.ss.android.article.master.id.R
import com.ss.android.article.ugc.upload.UgcUploadStatus
import com.ss.android.article.ugc.upload.UgcUploadTask
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.roundcorner.RoundCornerImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationRowsTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun loadStateRowShowsLoadingThenAnErrorWithRetry() {
        // Each child gets one of the ids the row uses, so the holder finds its views in this
        // hand-built row.
        val row = FrameLayout(context).apply {
            listOf(R.id.ss_loading to com.ss.android.uilib.base.CircularProgressView(context),
                R.id.ss_text to com.ss.android.uilib.base.SSTextView(context),
                R.id.ss_retry to Button(context), R.id.ss_alt_view to View(context),
                R.id.ss_more to View(context), R.id.write_comment_tip to View(context)
            ).forEach { (id, v) -> v.id = id; addView(v) }
        }
        val holder = LoadStateViewHolder(row)
        var retries = 0
        // The listener only counts calls, so the assert after the click proves that one click
        // gives exactly one retry.
        holder.setRetryListener(object : LoadRetryListener {
            override fun onRetry() { retries++ }
        })
        // State 2 is expected to show the retry button and the network error text.
        holder.showState(2)
        assertEquals(View.VISIBLE, holder.retryButton.visibility)
        assertEquals(context.getString(R.string.ss_error_network_error), holder.textView.text.toString())
        holder.retryButton.performClick()
        assertEquals(1, retries)
        // Switching to state 0 must show the loading view and hide the retry button again, so the
        // holder has to undo what the previous state showed.
        holder.showState(0)
        assertEquals(View.VISIBLE, holder.loadingView.visibility)
        assertEquals(View.GONE, holder.retryButton.visibility)
    }

    @Test
    fun mediaRowHidesTheIconWithoutAThumbnail() {
        val row = FrameLayout(context).apply { addView(RoundCornerImageView(context).apply { id = R.id.notification_media_icon }) }
        val holder = MediaNotificationViewHolder(row)
        // A fresh NotificationItem has no content media, and the icon must be hidden.
        holder.bindNotification(NotificationDto.NotificationItem())
        assertEquals(View.GONE, holder.mediaIcon.visibility)
        holder.bindNotification(NotificationDto.NotificationItem().apply {
            // Any thumbnail URL is enough, even one pointing at a missing file, because only the
            // icon's visibility is checked.
            mContentMedia = NotificationDto.ContentMedia().apply { mRefThumbUrl = "file:///none.png" }
        })
        assertEquals(View.VISIBLE, holder.mediaIcon.visibility)
    }
}

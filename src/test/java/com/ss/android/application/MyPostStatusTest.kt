/*
 * Covers the views that show a post's upload and download progress, and the request that deletes a
 * post. An UgcUploadTask is bound to a MyPostProcessStatusView twice, first while uploading at 60
 * and then after it fails, and the status text and bar are read back each time. The download view
 * is driven through setProgress and reset. PostRequest and PostLoader.PostResponse are checked for
 * the delete endpoint, the item id, and both a good and an unparsable response.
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
class MyPostStatusTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun myPostStatusViewsShowProgressAndFailure() {
        val view = MyPostProcessStatusView(context)
        // UgcPublishInfo is built as a dynamic proxy whose handler returns null for every call; a
        // method with a primitive return type would throw if it were called.
        val info = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(com.ss.android.article.ugc.upload.publishinfo.UgcPublishInfo::class.java)) { _, _, _ -> null }
            as com.ss.android.article.ugc.upload.publishinfo.UgcPublishInfo
        val task = UgcUploadTask("0", android.os.Bundle(), info, com.ss.android.article.ugc.bean.UgcEventExtras())
        task.status = UgcUploadStatus.UPLOADING
        task.progress = 60
        // bindTask reads the task's current status and progress, so it is called again after each
        // change; progress 60 shows as the text 60% and as bar progress 60.
        view.bindTask(task)
        assertEquals("60%", view.findViewById<TextView>(R.id.pgc_upload_status_text).text.toString())
        assertEquals(60, view.findViewById<ProgressBar>(R.id.pgc_upload_progressbar).progress)
        // With progress still at 60, a FAILED status must replace the percentage text with Failed.
        task.status = UgcUploadStatus.FAILED
        view.bindTask(task)
        assertEquals("Failed", view.findViewById<TextView>(R.id.pgc_upload_status_text).text.toString())

        val download = MyDownloadProcessStatusView(context)
        download.setProgress(35)
        assertEquals(35, download.progress)
        // A negative value leaves the progress at 35 instead of setting it.
        download.setProgress(-1)
        assertEquals(35, download.progress)
        // reset brings the progress back to 0 and shows the status icon.
        download.reset()
        assertEquals(0, download.progress)
        assertEquals(View.VISIBLE, download.findViewById<View>(R.id.download_status_icon).visibility)
    }

    @Test
    fun postRequestNamesTheDeleteApiAndTheItem() {
        // toParams puts the endpoint under the key url, alongside the request fields such as
        // item_id 42.
        val params = PostRequest().apply { itemId = "42" }.toParams()
        assertTrue(params["url"]!!.endsWith("/article/pgc/delete"))
        assertEquals("42", params["item_id"])
        // parse reads code and item_id from inside the data object, and input that is not JSON
        // gives null instead of throwing.
        val ok = PostLoader.PostResponse.parse("""{"data":{"code":0,"item_id":"42"}}""")!!
        assertEquals(0, ok.code)
        assertEquals("42", ok.itemId)
        assertNull(PostLoader.PostResponse.parse("not json"))
    }
}

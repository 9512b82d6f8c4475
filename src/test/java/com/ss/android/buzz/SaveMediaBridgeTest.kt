/*
 * Calls the save-media bridge module for a video article and checks that the reply sent to the
 * page names video as its download type. A stub download helper replaces the real one.
 */
package com.ss.android.buzz

import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.buzz.bridge.module.feed.impl.SaveMediaBridgeModule
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SaveMediaBridgeTest {

    /**
     * Reports no direct url and no download status, and does nothing when asked to download, so
     * the module finds the video not yet saved.
     */
    private val noDownloads = object : IVideoDownloadUtils {
        override fun getDirectDownloadUrl(url: String?): String? = null
        override fun getDownloadStatus(url: String?) = IVideoDownloadUtils.FILEDOWNLOADSTATUS.NONE_DOWNLOAD
        override fun tryDownloadVideoByUrl(activity: android.app.Activity, url: String?, title: String?,
            eventParamHelper: EventParamHelper?, position: com.ss.android.buzz.video.VideoCoreModel.Position?) {}
    }

    @Test
    fun anUnsavedVideoArticleIsSavedAndReportedAsAVideo() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val webView = WebView(activity)
        val context = com.bytedance.sdk.bridge.model.c(webView, "feed.saveMedia", "cb2")

        SaveMediaBridgeModule(EventParamHelper(), noDownloads)
            .saveMediaBridge(context, """{"group_id":9,"video":{"video_id":"v9"}}""", "detail")
        ShadowLooper.idleMainLooper()

        val last = shadowOf(webView).lastEvaluatedJavascript ?: ""
        // Both words must appear in the last script, and the script itself serves as the failure
        // message.
        assertTrue(last, last.contains("downloadType") && last.contains("video"))
    }
}

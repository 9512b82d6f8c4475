/*
 * Checks the video download utility, obtained through the service locator, under Robolectric. One
 * test covers how it reports a file's download status from the video cache folder. The other two
 * cover how a download request is routed by the active network type. Each download test first
 * calls network to fake a connected Wi-Fi or mobile connection. The Wi-Fi test binds a real
 * VideoDownloadService with a recording downloader. The mobile test instead expects a confirmation
 * dialog, and it listens on the default EventBus for the event posted when the user refuses.
 */
package com.ss.android.buzz

import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import com.bytedance.i18n.business.video.facade.service.common.VideoCommonService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.video.VideoServiceBinder
import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.application.article.video.api.VideoDownloader
import com.ss.android.application.article.video.download.VideoDownloadService
import com.ss.android.application.social.StorageUtils
import com.ss.android.bean.event.VideoDownloadEvent
import com.ss.android.buzz.video.VideoCoreModel
import com.ss.android.framework.statistic.params.EventParamHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideoDownloadUtilsTest {

    /**
     * A getter, not a stored value, so each use asks the locator again. The !! makes a test fail
     * at once with a null pointer error if no download utility is returned.
     */
    private val utils get() = ServiceLocator.getService(VideoCommonService::class.java).getDownloadUtils()!!

    /**
     * Fakes a connected, available active network of the given ConnectivityManager type through
     * the Robolectric shadow, with subtype 0.
     */
    private fun network(type: Int) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
            NetworkInfo.State.CONNECTED))
    }

    @Test
    fun aVideoInTheCacheFolderCountsAsDownloaded() {
        val app = RuntimeEnvironment.getApplication()
        // The bytes are only placeholder content. The assertions look the file up by name,
        // expecting saved.mp4 in the cache folder to count as fully downloaded and any other name
        // as not downloaded.
        File(StorageUtils.getVideoCacheDir(app, true), "saved.mp4").writeBytes(ByteArray(16))

        assertEquals(IVideoDownloadUtils.FILEDOWNLOADSTATUS.FULL_DOWNLOAD, utils.getDownloadStatus("saved.mp4"))
        assertEquals(IVideoDownloadUtils.FILEDOWNLOADSTATUS.NONE_DOWNLOAD, utils.getDownloadStatus("other.mp4"))
    }

    @Test
    fun onWifiTheBoundServiceDownloadsUnderTheTitle() {
        network(ConnectivityManager.TYPE_WIFI)
        val app = RuntimeEnvironment.getApplication()
        // The service is bound under its own component name below, so the utility's bind call
        // reaches this instance and its recording downloader.
        val service = Robolectric.setupService(VideoDownloadService::class.java)
        val asked = ArrayList<String>()
        service.setDownloader(object : VideoDownloader {
            override fun downloadVideo(key: String, url: String) { asked.add("$key $url") }
            override fun getDownloadStatus(key: String) = 0
        })
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, VideoDownloadService::class.java), VideoServiceBinder(service))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // The title "My clip" is expected to become the key My_clip.mp4: the space turns into an
        // underscore and .mp4 is appended. The URL is passed on with its query unchanged.
        utils.tryDownloadVideoByUrl(activity, "https://v.example.com/a/b.mp4?x=1", "My clip",
            EventParamHelper(), VideoCoreModel.Position.WhatsAppShare)
        // Robolectric posts service connection callbacks to the main looper, so it is drained
        // before the recorded calls are checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("My_clip.mp4 https://v.example.com/a/b.mp4?x=1"), asked)
    }

    class DenyListener {
        val events = ArrayList<String>()

        @Subscribe
        fun onEvent(event: VideoDownloadEvent) { events.add(event.type) }
    }

    @Test
    fun onMobileDataTheUserIsAskedAndARefusalIsPosted() {
        network(ConnectivityManager.TYPE_MOBILE)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val listener = DenyListener()
        EventBus.getDefault().register(listener)
        // The listener is unregistered in finally, so a failed assertion does not leave it on the
        // shared default bus for later tests.
        try {
            utils.tryDownloadVideoByUrl(activity, "https://v.example.com/c.mp4", "c", EventParamHelper(),
                VideoCoreModel.Position.WhatsAppShare)
            val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
            assertTrue(dialog.isShowing)
            // Pressing the negative button is the refusal. Exactly one event, of type 4g_deny, is
            // expected to follow.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf("4g_deny"), listener.events)
        } finally {
            EventBus.getDefault().unregister(listener)
        }
    }
}

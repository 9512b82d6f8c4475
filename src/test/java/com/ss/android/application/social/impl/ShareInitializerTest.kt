/*
 * Checks the share module wiring in two parts. Running the share module's boot task must register
 * this package's providers, including the WhatsApp channel, in ShareRegistry and give the registry
 * a context. WhatsAppShareHandler's video share without a chooser must show the GIF-download
 * dialog. The second test binds a live VideoDownloadService through Robolectric so that a bind
 * from the handler reaches it, and it records reporter calls to check that the share start is
 * reported once.
 */
package com.ss.android.application.social.impl

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.init.service.ServiceStartable
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.share.ShareHandler
import com.ss.android.application.article.share.provider.ShareCallback
import com.ss.android.application.article.share.provider.ShareChannel
import com.ss.android.application.article.share.provider.ShareRegistry
import com.ss.android.application.article.share.provider.ShareTextSource
import com.ss.android.application.article.video.download.VideoDownloadService
import com.ss.android.article.master.id.R
import com.ss.android.share.IShareSummary
import com.ss.android.share.ShareException
import com.ss.android.share.ShareReporter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ShareInitializerTest {

    /**
     * Builds a summary through the positional constructor: title, link, author and a few ids carry
     * values, and the remaining fields are null, false or zero.
     */
    private fun summary(): IShareSummary = IShareSummary(
        3, "detail", "7", "A title", "https://example.org/a/7", IShareSummary.NO_IMAGE_URL, "Ann", "desc",
        null, null, false, false, false, false, false, "42", null, null, null,
        0, false, null, null, 0, null, 0, null, null, 7L, 8L, null, 0, null
    )

    @Test
    fun theBootTaskGivesTheShareRegistryThisPackagesProvidersWithTheWhatsAppChannel() {
        // Finds the share module's starter among all registered startables and runs it alone,
        // without the rest of the boot chain; first() throws if none is registered.
        ServiceLocator.getServices(ServiceStartable::class.java).first { it is com.ss.android.application.article.share.module.ShareModuleStarter }.start()

        val registry = ShareRegistry.getInstance()
        assertTrue(registry.getProviders(ShareTextSource::class.java).any { it is ShareTextProvider })
        assertTrue(registry.getProviders(ShareChannel::class.java).any { it is WhatsAppShareHandler })
        // Starting the module also has to leave the registry with a context.
        assertTrue(ShareRegistry.context != null)
    }

    @Test
    fun aGifSharedWithoutTheChooserShowsTheGifDownloadText() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The video URL makes this a video share.
        val summary = summary().apply { setVideoUrl("https://example.org/v/7.mp4") }
        val started = ArrayList<IShareSummary>()
        val reporter = object : ShareReporter {
            override fun reportShareStart(summary: IShareSummary) {
                started.add(summary)
            }

            override fun reportShareCancel(summary: IShareSummary) {}

            override fun reportShareFailure(summary: IShareSummary, e: ShareException) {}
        }
        val callback = object : ShareCallback {
            override fun notifyResult(success: Boolean, intent: Intent, message: String) {}
        }
        // chooserRequired false is the case under test, so the share goes on without a chooser.
        val params = ShareHandler(activity, "7", "detail", "A title", chooserRequired = false)

        // Creates the service and registers its binder, so a bind to VideoDownloadService in this
        // application receives that binder.
        val videoService = Robolectric.setupService(VideoDownloadService::class.java)
        shadowOf(activity.application).setComponentNameAndServiceForBindService(
            ComponentName(activity, VideoDownloadService::class.java), videoService.onBind(null)
        )
        // Shares through the WhatsApp handler with a plain SEND intent and the channel name
        // "whatsapp"; the idle call after it lets posted work show the dialog.
        WhatsAppShareHandler().shareVideo(Intent(Intent.ACTION_SEND), summary, activity, true, reporter, callback, params, "whatsapp")
        shadowOf(Looper.getMainLooper()).idle()

        val text = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.share_dialog_text).text.toString()
        assertEquals(activity.getString(R.string.share_downloading_gif_dialog), text)
        // Video share mode is expected to stay 0, and the reporter is expected to have seen
        // exactly one start, for this summary.
        assertEquals(0, summary.videoShareMode)
        assertEquals(listOf(summary), started)
    }
}

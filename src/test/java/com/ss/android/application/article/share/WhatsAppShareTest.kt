/*
 * Drives the share handler for text against a target app that each test registers with the shadow
 * package manager, then reads the intent the activity started. The first test checks the launch
 * itself, the mode the handler writes back into the summary and its event parameters; the second
 * seeds the short link store and checks that the shared text carries the stored short link. The
 * summary is built with one long positional constructor, and the tests differ in the argument that
 * is "42" in the first and null in the second.
 */
package com.ss.android.application.article.share

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.ss.android.application.article.share.refactor.strategy.ack.ShareUrlInfo
import com.ss.android.buzz.ug.homebanner.UrlInfoRepository
import com.ss.android.share.IShareSummary
import com.ss.android.share.ShareListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WhatsAppShareTest {

    @Test
    fun aTextShareGoesToWhatsAppAsASendIntentWithTheLink() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pm = shadowOf(activity.packageManager)
        val component = ComponentName("com.whatsapp", "com.whatsapp.ContactPicker")
        // Registers the target activity and a filter for ACTION_SEND with text data, so that a
        // send intent for text aimed at this package resolves.
        pm.addActivityIfNotPresent(component)
        pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_SEND).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("text/*")
        })
        val summary = IShareSummary(
            3, "detail", "7", "A title", "https://example.org/a/7", IShareSummary.NO_IMAGE_URL, "Ann", "desc",
            null, null, false, false, false, false, false, "42", null, null, null,
            0, false, null, null, 0, null, 0, null, null, 7L, 8L, null, 0, null
        )
        var launched = false
        val listener = object : ShareListener {
            override fun onShareLaunched(summary: IShareSummary) {
                launched = true
            }
        }
        val handler = WhatsAppShareHandler()
        assertTrue(handler.share(activity, summary, listener))
        // Runs anything the share queued on the main looper before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(activity).nextStartedActivityForResult
        // The share is started for a result, so it is read with nextStartedActivityForResult,
        // which also carries the request code.
        assertEquals(333, started.requestCode)
        assertEquals("com.whatsapp", started.intent.`package`)
        assertEquals(Intent.ACTION_SEND, started.intent.action)
        assertTrue(started.intent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://example.org/a/7"))
        // The handler writes a share mode of 1 back into the summary it was given.
        assertEquals(1, summary.shareMode)
        assertTrue(launched)
        assertEquals("text", handler.eventParams["actual_share_content_type"])
    }

    @Test
    fun aTextShareWithoutACidShortensTheLinkItself() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val component = ComponentName("com.whatsapp", "com.whatsapp.ContactPicker")
        shadowOf(activity.packageManager).addActivityIfNotPresent(component)
        shadowOf(activity.packageManager).addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_SEND).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("text/*")
        })
        // The shortener already holds a short link for the article's link.
        UrlInfoRepository().insertUrlInfo(ShareUrlInfo("https://s.example.org/x71", "https://example.org/a/71"))
        val summary = IShareSummary(
            3, "detail", "7", "A title", "https://example.org/a/71", IShareSummary.NO_IMAGE_URL, "Ann", "desc",
            null, null, false, false, false, false, false, null, null, null, null,
            0, false, null, null, 0, null, 0, null, null, 7L, 8L, null, 0, null
        )
        // A listener with no overrides is enough here, since only the shared text is checked.
        assertTrue(WhatsAppShareHandler().share(activity, summary, object : ShareListener {}))
        shadowOf(Looper.getMainLooper()).idle()

        val text = shadowOf(activity).nextStartedActivityForResult.intent.getStringExtra(Intent.EXTRA_TEXT)!!
        // The message argument prints the text on failure; the second clause rules out a query
        // built from the null argument.
        assertTrue(text, text.contains("https://s.example.org/x71") && !text.contains("?null"))
    }
}

/*
 * Tests the share action that the registered ShareActionFactory builds for a parsed article: one
 * channel opens the system share chooser and counts the share, two channel numbers are refused,
 * and with the share SDK switch on a channel launches a share activity directly. The SDK switch
 * lives in a process-wide preference, so it is reset both in tearDown and in the test's own
 * finally block. Each test gets a fresh activity, because JUnit makes a new instance of the test
 * class for each test.
 */
package com.ss.android.application.article.share.action

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.share.base.SharePrefModel
import com.ss.android.detailaction.DetailActionParam
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.share.IShareSummary
import com.ss.android.share.ShareListener
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ArticleShareActionTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun article(): Article = Article(7L, 8L, 0).apply {
        // The article starts with share_count 4, the base for the count checks below.
        parseJson(activity, JSONObject("""{"title":"A title","share_url":"https://example.org/a/7","share_count":4}"""), false)
    }

    @After
    fun tearDown() {
        SharePrefModel.getInstance().enableShareSDK.setValue(0)
    }

    @Test
    fun anEmailShareOpensTheShareSheetAndCountsTheSentShare() {
        val article = article()
        var sent: IShareSummary? = null
        val action = ServiceLocatorFactory.create(activity, article, object : ShareListener {
            override fun onShareSuccess(summary: IShareSummary) {
                sent = summary
            }
        })

        assertTrue(action.performShare(6, DetailActionParam("detail"), null))
        shadowOf(Looper.getMainLooper()).idle()

        // The share goes out as ACTION_CHOOSER wrapping the real send intent in EXTRA_INTENT, and
        // that inner intent carries the text.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("https://example.org/a/7"))
        assertEquals(6, sent!!.channel)
        // A successful share here raises the article's count from 4 to 5 and posts a success
        // event.
        assertEquals(5, article.mShareCount)
        assertEquals(ShareEvent.RESULT_SUCCESS, action.resultLiveData.value!!.type)
    }

    @Test
    fun aChannelThatIsNotAllowedOrNotInTheTableIsNotShared() {
        val action = ServiceLocatorFactory.create(activity, article(), null)
        assertFalse(action.performShare(9, DetailActionParam("detail"), null))
        assertFalse(action.performShare(27, DetailActionParam("detail"), null))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun withTheShareSdkOnAWhatsAppShareGoesThroughTheShareContextToWhatsApp() {
        SharePrefModel.getInstance().enableShareSDK.setValue(1)
        val article = article()
        val action = ServiceLocatorFactory.create(activity, article, null)

        // the switch is process state: later tests share without the SDK
        try {
            assertTrue(action.performShare(3, DetailActionParam("detail"), null))

            var started: Intent? = null
            // Polls for the launch: each round runs queued main-thread work and checks for a
            // started activity, otherwise sleeps 20 ms, so it waits about 2 seconds at most before
            // failing on the null check.
            for (i in 0 until 100) {
                shadowOf(Looper.getMainLooper()).idle()
                started = shadowOf(activity).nextStartedActivity
                if (started != null) break
                Thread.sleep(20)
            }
            assertNotNull(started)
            assertEquals("com.whatsapp", started!!.`package`)
            assertEquals("A title https://example.org/a/7", started.getStringExtra(Intent.EXTRA_TEXT))
            // On this path the count stays at 4 and no result is posted, unlike the chooser path
            // above.
            assertEquals(4, article.mShareCount)
            assertNull(action.resultLiveData.value)
        } finally {
            SharePrefModel.getInstance().enableShareSDK.setValue(0)
        }
    }

    /** The share action as the share panels get it: from the registered factory. */
    private object ServiceLocatorFactory {
        /**
         * Uses createShareAction with the article, where ShareDetailTest calls create with null
         * arguments.
         */
        fun create(activity: FragmentActivity, article: Article, listener: ShareListener?): ShareAction =
            com.bytedance.i18n.locator.ServiceLocator.getService(ShareActionFactory::class.java)
                .createShareAction(EventParamHelper(), activity, article, listener)
    }
}

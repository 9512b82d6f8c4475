/*
 * Launches BrowserActivity with and without a URL in the intent data. With a URL, the activity
 * adds a SubscriptionBrowserFragment under the tag "brow_fr", loads the URL in its web view and
 * shows the title extra. Without one, it finishes and adds no fragment.
 */
package com.ss.android.application.app.browser

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.ss.android.article.master.id.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrowserActivityTest {

    /**
     * A bare intent for BrowserActivity; each test adds its own data and extras.
     */
    private fun intent() = Intent(RuntimeEnvironment.getApplication(), BrowserActivity::class.java)

    @Test
    fun thePageLoadsItsUrlInTheFragmentsWebViewUnderItsTitle() {
        val url = "https://example.com/page"
        val activity = Robolectric.buildActivity(
            BrowserActivity::class.java, intent().setData(Uri.parse(url)).putExtra("title", "Page")
        ).setup().get()

        val fragment = activity.supportFragmentManager.findFragmentByTag("brow_fr") as BrowserFragment
        assertTrue(fragment is SubscriptionBrowserFragment)
        assertEquals(url, shadowOf(fragment.webView).lastLoadedUrl)
        assertEquals("Page", activity.findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun withoutAValidUrlThePageCloses() {
        val activity = Robolectric.buildActivity(BrowserActivity::class.java, intent()).setup().get()
        // Checked right after setup, so the activity chose to finish during its start-up calls,
        // before any fragment was added.
        assertTrue(activity.isFinishing)
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("brow_fr"))
    }
}

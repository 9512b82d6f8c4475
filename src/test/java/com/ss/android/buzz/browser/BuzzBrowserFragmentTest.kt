/*
 * Starts BuzzBrowserActivity with a campaign URL and inspects the fragment it adds under the tag
 * brow_fr. That fragment should be a BuzzBrowserFragment with a HeloJsBridge as its schema
 * handler. Its user agent should end in " helo_", and its WebView should have loaded the intent's
 * URL last.
 */
package com.ss.android.buzz.browser

import android.content.Intent
import android.net.Uri
import com.ss.android.application.app.browser.BrowserFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BuzzBrowserFragmentTest {

    @Test
    fun aCampaignPageOpensInTheBuzzBrowserPageWithItsBridgeAndUserAgent() {
        val url = "https://example.com/campaign?activity_name=spring"
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzBrowserActivity::class.java).setData(Uri.parse(url))
        val activity = Robolectric.buildActivity(BuzzBrowserActivity::class.java, intent).setup().get()

        val fragment = activity.supportFragmentManager.findFragmentByTag("brow_fr") as BrowserFragment
        assertTrue(fragment is BuzzBrowserFragment)
        assertTrue(fragment.heloSchemaHandler is com.ss.android.buzz.magic.HeloJsBridge)
        assertTrue(fragment.webView.settings.userAgentString.endsWith(" helo_"))
        assertEquals(url, shadowOf(fragment.webView).lastLoadedUrl)
    }
}

/*
 * Checks how the web handler routes URLs. Web and blank pages stay in the web view and no hybrid
 * context is consulted. An app link is offered to the contexts in list order until one takes it.
 * Each context records what it was offered in the shared seen list.
 */
package com.ss.android.application.app.browser

import android.app.Activity
import android.net.Uri
import android.webkit.WebView
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.buzz.BuzzWebHandler
import com.ss.android.framework.hybird.HybridContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BuzzWebHandlerTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val webView = WebView(activity)
    private val seen = ArrayList<Uri>()
    /**
     * Builds a context that records every URI it is offered and returns the given value, where
     * true means it handled the URI.
     */
    private fun context(takes: Boolean) = object : HybridContext {
        override fun handleUri(uri: Uri): Boolean {
            seen.add(uri)
            return takes
        }
    }

    @Test
    fun webLinksStayInTheWebViewAndAppLinksGoToTheHybridContextsInOrder() {
        val handler = ServiceLocator.getService(BuzzWebHandler::class.java)
        assertEquals(BrowserActivity::class.java, handler.getActivityClass())

        assertFalse(handler.shouldOverrideUrlLoading(webView, "https://example.com/a", activity, listOf(context(true))))
        assertFalse(handler.shouldOverrideUrlLoading(webView, "about:blank", activity, listOf(context(true))))
        // Neither the web link nor the blank page reached any context.
        assertTrue(seen.isEmpty())

        assertTrue(handler.shouldOverrideUrlLoading(webView, "sslocal://detail?group_id=1", activity, listOf(context(false), context(true), context(true))))
        // Trace: the first context declines, the second takes the link, and the third is never
        // asked, so two URIs are recorded.
        assertEquals(2, seen.size)
    }
}

/*
 * Checks that the browser answers a page from an unpacked offline package. The helper's config is
 * switched on for the "events" channel, and an HTML file is written under the app's files. The
 * browser then loads the page's URL. Its web view client must return that file for the same URL.
 * It must return null, which lets the web view load normally, for a missing file or a file URL.
 * The screen is then captured under a fixed name.
 */
package com.ss.android.application.app.browser.offline

import android.content.Intent
import android.net.Uri
import com.bytedance.i18n.locator.ServiceLocator
import com.google.gson.Gson
import com.ss.android.application.WebSiteConfig
import com.ss.android.application.WebSiteHelper
import com.ss.android.application.app.browser.BrowserActivity
import com.ss.android.application.app.browser.BrowserFragment
import com.ss.android.testing.picture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OfflineCachePageTest {

    @Test
    fun aPageOfAnUnpackedPackageIsAnsweredFromIt() {
        val app = RuntimeEnvironment.getApplication()
        // the server's settings turn the offline packages on; a package is unpacked under the app's files
        ServiceLocator.getService(WebSiteHelper::class.java)
            .updateConfig(Gson().fromJson("{\"enable\":true,\"channels\":[\"events\"]}", WebSiteConfig::class.java))
        val html = "<html><body><h1>Match day</h1></body></html>"
        // The path is "offline", then the host, then the channel and page path of the URL loaded
        // below; that lookup is what makes the first intercept find this file.
        File(app.filesDir, "offline/m.example.com/events/index.html").apply { parentFile!!.mkdirs() }.writeText(html)

        val url = "https://m.example.com/events/index.html"
        val browser = Robolectric.buildActivity(BrowserActivity::class.java,
            Intent(app, BrowserActivity::class.java).setData(Uri.parse(url)).putExtra("title", "Events")).setup().visible().get()
        val webView = (browser.supportFragmentManager.findFragmentByTag("brow_fr") as BrowserFragment).webView
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        // the page's requests go through its client, as the web view sends them
        val client = shadowOf(webView).webViewClient
        val answer = client.shouldInterceptRequest(webView, url)!!
        assertEquals(html, answer.data.reader().readText())
        // A URL inside the package's host and channel whose file does not exist gets no cached
        // answer.
        assertNull(client.shouldInterceptRequest(webView, "https://m.example.com/events/missing.js"))
        // A file URL is not served from the cache either.
        assertNull(client.shouldInterceptRequest(webView, "file:///etc/hosts"))
        picture(browser, "offline-cache-page")
    }
}

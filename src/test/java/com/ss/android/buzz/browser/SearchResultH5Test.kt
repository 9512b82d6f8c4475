/*
 * Runs the H5 search result page against a local HTTP server. setUp starts a server on a free
 * loopback port that records each request's path, raw query and body and answers with a fixed
 * success JSON. It then swaps the app's OkHttp client for one whose interceptor sends every
 * request to that server, and points the search config's online URL at it. tearDown undoes both
 * and stops the server. Network tests wait with awaitRequest, which drains the main looper between
 * polls; the tab and download test needs no server.
 */
package com.ss.android.buzz.browser

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.search.view.SearchActivity
import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.article.master.id.R
import com.ss.android.bean.download.DownloadProgressEvent
import com.ss.android.buzz.BuzzSharedPrefModel
import com.ss.android.buzz.bridge.module.feed.impl.SaveMediaBridgeModule
import com.ss.android.buzz.event.SwitchTabEvent
import com.ss.android.buzz.search.SearchServiceImpl
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.NetworkClient
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class SearchResultH5Test {

    private lateinit var server: HttpServer
    /**
     * Written on the server's handler thread and read by the test thread, hence a copy-on-write
     * list.
     */
    private val requests = CopyOnWriteArrayList<String>()
    private var oldClient: OkHttpClient? = null

    @Before
    fun setUp() {
        // a server on this machine; the app's client sends every call to it
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // A single handler for every path. It reads the body fully before replying, then logs
        // "path?query body", which the tests search with contains. With no query the text null
        // follows the ?.
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.use { String(it.readBytes()) }
            requests.add(exchange.requestURI.path + "?" + exchange.requestURI.rawQuery + " " + body)
            val out = """{"message":"success","data":[]}""".toByteArray()
            exchange.sendResponseHeaders(200, out.size.toLong())
            exchange.responseBody.use { it.write(out) }
        }
        server.start()
        val host = server.address.address.hostAddress
        val port = server.address.port
        // The previous client is kept so tearDown can put it back on the shared singleton.
        oldClient = NetworkClient.getInstance().okHttpClient()
        NetworkClient.setNetClient(OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            // Only scheme, host and port are changed, so the path and query the app built reach
            // the server intact for the assertions.
            chain.proceed(request.newBuilder().url(request.url().newBuilder().scheme("http").host(host).port(port).build()).build())
        }.build())
        // The H5 page takes its URL from this config, so its loads also land on the local server.
        BuzzSharedPrefModel.searchConfig.value = BuzzSharedPrefModel.SearchConfig().apply { onlineUrl = "http://$host:$port/h5/search" }
    }

    @After
    fun tearDown() {
        // A fresh SearchConfig drops the local URL before the server goes away.
        BuzzSharedPrefModel.searchConfig.value = BuzzSharedPrefModel.SearchConfig()
        NetworkClient.setNetClient(oldClient)
        server.stop(0)
    }

    @Test
    fun aSearchOnTheSearchScreenRunsInTheH5ResultPageAndAsksTheServer() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java)
            .putExtra("search_query_keyword", "cats dogs")
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        // Launching with a keyword is expected to put the H5 results fragment in
        // search_h5_results.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.search_h5_results) is BuzzSearchResultH5Fragment)

        val search = awaitRequest("/web/general/search")
        // The space in "cats dogs" is expected to be percent-encoded as %20.
        assertTrue(search, search.contains("keyword=cats%20dogs") && search.contains("search_enter_type=article_tag"))
    }

    @Test
    fun aSaveFromThePageSendsTheSaveThePageMarkedOnce() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val context = com.bytedance.sdk.bridge.model.c(WebView(activity), "feed.saveMedia", "cb")
        // the page sends the article with its save already set (user_repin 1): a save (action 4), not an unsave
        SaveMediaBridgeModule(EventParamHelper(), ServiceLocator.get(IVideoDownloadUtils::class.java))
            .saveMediaBridge(context, """{"group_id":7,"item_id":7,"user_repin":1}""", "channel")
        val sent = awaitRequest("/item/action")
        assertTrue(sent, sent.contains("action=4&") && sent.contains("group_id=7"))
    }

    private fun awaitRequest(path: String): String {
        // Waits up to 10,000 ms, checking every 20 ms. On timeout it returns the empty string,
        // which fails the caller's contains check and is printed as its message.
        val deadline = System.currentTimeMillis() + 10_000
        while (requests.none { it.contains(path) } && System.currentTimeMillis() < deadline) {
            // Idling the main looper lets posted callbacks run, so the page can go on to send its
            // request.
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return requests.firstOrNull { it.contains(path) } ?: ""
    }

    @Test
    fun tabSwitchesSetTheSearchTypeAndDownloadProgressReachesThePage() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = BuzzSearchResultH5Fragment().apply { arguments = Bundle() }
        // commitNow attaches the fragment at once, so it already exists in the activity when the
        // events below are posted.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        // A forum tab is expected to map to search type topic and to be stored as the search view
        // model's tab. A video tab maps to the empty type.
        EventBus.getDefault().post(SwitchTabEvent("forum"))
        assertEquals("topic", page.getSearchType())
        assertEquals("forum", SearchServiceImpl.createViewModel(activity).tab.value)
        EventBus.getDefault().post(SwitchTabEvent("video"))
        assertEquals("", page.getSearchType())

        // 512 of 2048 bytes is 25 percent, and the item id 123 is the file name before its dot.
        page.onDownloadProgressEvent(DownloadProgressEvent("123.mp4", 512, 2048))
        ShadowLooper.idleMainLooper()
        val sent = shadowOf(page.webView).lastEvaluatedJavascript ?: ""
        assertTrue(sent, sent.contains("feed.downloadProgress") && sent.contains("\"progress\":25") && sent.contains("\"item_id\":\"123\""))
        // a file name without '.' is dropped
        page.onDownloadProgressEvent(DownloadProgressEvent("456", 1, 2))
        ShadowLooper.idleMainLooper()
        // The last script is unchanged, which shows nothing new was sent.
        assertEquals(sent, shadowOf(page.webView).lastEvaluatedJavascript)
    }
}

/*
 * Exercises separate pieces of the HTTP stack. An OkHttp call factory and event listener tag and
 * time a request. NetworkSettings follows the stored stack type. Two interceptors run against a
 * local Chain that records what they pass on. LocationNetworkApi posts to a loopback server. The
 * server is created per test; its handler keeps the last request body and raw query and answers
 * with a success JSON.
 */
package com.ss.android.framework.retrofit

import android.util.Pair
import com.bytedance.i18n.business.framework.legacy.service.network.metrics.RequestTag
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.ConnectionStatusProvider
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientConfig
import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.retrofit2.a.b
import com.bytedance.retrofit2.a.c
import com.bytedance.retrofit2.x
import com.bytedance.retrofit2.interceptor.a_2
import com.bytedance.ttnet_wrapper.apiclient.BytesBody
import com.ss.android.framework.retrofit.network.ConnectionStatusSettings
import com.ss.android.framework.retrofit.network.NetSdkTypeOverride
import com.ss.android.framework.retrofit.network.NetworkSettings
import com.ss.android.framework.retrofit.okhttp.OkHttpCallFactory
import com.ss.android.framework.retrofit.okhttp.RequestTimingListener
import com.ss.android.framework.retrofit.stream.GzipHeaderInterceptor
import com.ss.android.framework.retrofit.stream.WebViewUserAgentInterceptor
import com.ss.android.framework.setting.LocationNetworkApi
import com.ss.android.utils.app.HeaderValueUtils
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class HttpStackPiecesTest {
    private lateinit var server: HttpServer
    private var lastBody = ""
    private var lastQuery = ""

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            lastBody = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            // rawQuery is null when the URL has no query, so an empty string is stored and the
            // later contains checks never see null.
            lastQuery = ex.requestURI.rawQuery ?: ""
            val out = "{\"message\":\"success\"}".toByteArray()
            ex.sendResponseHeaders(200, out.size.toLong())
            ex.responseBody.use { it.write(out) }
        }
        server.start()
    }

    @After
    fun stop() {
        server.stop(0)
    }

    /**
     * A getter rather than a stored value, because the port is known only after start() has
     * created the server.
     */
    private val base get() = "http://127.0.0.1:${server.address.port}"

    @Test
    fun callFactoryTagsRequestsAndListenerTimesThem() {
        // RequestTimingListener.FACTORY is installed on the client while OkHttpCallFactory sets
        // the tag; the timing assertions need both.
        val client = OkHttpClient.Builder().eventListenerFactory(RequestTimingListener.FACTORY).build()
        val call = OkHttpCallFactory(client).newCall(Request.Builder().url("$base/api").build())
        // The tag is already attached when newCall returns, before execute, so requestCreateTime
        // is set at this point.
        val info = (call.request().tag() as RequestTag).requestInfo
        assertTrue(info.requestCreateTime > 0)
        // use closes the response after its body is read; callStartTime, totalTime and connectTime
        // are checked only after this.
        call.execute().use { assertEquals(200, it.code()); it.body()!!.string() }
        assertTrue(info.callStartTime > 0)
        // These times are checked with >= 0 because a loopback call can finish in under a
        // millisecond.
        assertTrue(info.totalTime >= 0)
        assertTrue(info.connectTime >= 0)
    }

    @Test
    fun networkSettingsFollowTheStoredStackType() {
        assertTrue(ServiceLocator.getService(NetClientConfig::class.java) is NetworkSettings)
        // The override is set to -1 and the stored setting to 0; with those values a new
        // NetworkSettings reports network type 0.
        NetSdkTypeOverride.sdkType.value = -1
        ConnectionStatusSettings.netSdkTypeSetting().value = 0
        assertEquals(0, NetworkSettings().getNetworkType())
        // The stack type is read once per settings object.
        ConnectionStatusSettings.netSdkTypeSetting().value = 1
        val ttnet = NetworkSettings()
        // Built after the stored value changed to 1, this object returns 1 from
        // getNetworkTypeOrDefault(true), reports connected for true, and reports isTtnetEnabled as
        // true.
        assertEquals(1, ttnet.getNetworkTypeOrDefault(true))
        assertTrue(ttnet.isConnected(true))
        assertTrue(ttnet.isTtnetEnabled())
    }

    /**
     * Chain hands the interceptor the object given to its constructor. It stores whatever the
     * interceptor passes on in sent, then answers with status 200 and "ok" without any network
     * call, so a test reads sent to see what the interceptor changed.
     */
    private class Chain(private val req: c) : a_2.a_3 {
        var sent: c? = null
        override fun a(): c = req
        override fun a(request: c): x<*> {
            sent = request
            return x.a("ok" as Any, com.bytedance.retrofit2.Response(request.b(), 200, "OK", emptyList(), null))
        }
    }

    @Test
    fun gzipHeaderInterceptorGzipsBodiesForTheAppsHostsOnly() {
        val body = BytesBody("application/json", "{\"a\":1}".toByteArray())
        // The host is built from "i" plus BaseUrls.domainSuffix so it counts as one of the app's
        // own hosts.
        val own = c("POST", "https://i" + BaseUrls.domainSuffix + "/api", ArrayList<b>(), body, null)
        val chain = Chain(own)
        GzipHeaderInterceptor().a(chain)
        // For the app's host the forwarded request carries Content-Encoding: gzip.
        assertEquals("gzip", chain.sent!!.a("Content-Encoding")!!.b())

        val other = Chain(c("POST", "https://example.org/x", ArrayList<b>(), body, null))
        GzipHeaderInterceptor().a(other)
        // For an outside host the forwarded request has no Content-Encoding header.
        assertNull(other.sent!!.a("Content-Encoding"))

        ConnectionStatusProvider::class.java // the provider is registered
        assertNotNull(ServiceLocator.getService(ConnectionStatusProvider::class.java).getNetworkConfig())
    }

    @Test
    fun webViewInterceptorMarksTheRequest() {
        // setUserAgent is static and is called before the interceptor runs.
        WebViewUserAgentInterceptor.setUserAgent("UA/1.0")
        val chain = Chain(c("GET", "$base/page", ArrayList<b>(), null, null))
        WebViewUserAgentInterceptor().a(chain)
        // The interceptor marks the forwarded request by setting isWebViewRequest on the
        // RequestConfig in its extraInfo.
        assertTrue((chain.sent!!.extraInfo as RequestConfig).isWebViewRequest)
        assertEquals("abc", HeaderValueUtils.sanitize("a\nb\u0001c"))
    }

    @Test
    fun locationApiPostsTheFormWithTheHeadersAsQuery() {
        // The first map ends up in the query string as device_id=42, and the second is sent as the
        // form body lat=1.5; the server's JSON is returned as-is.
        val answer = LocationNetworkApi.sendSignedRequest(
            base, "/location/", mapOf("device_id" to "42"), mapOf("lat" to "1.5"), null, false
        )
        assertEquals("{\"message\":\"success\"}", answer)
        assertTrue(lastQuery.contains("device_id=42"))
        assertEquals("lat=1.5", lastBody)
        // With empty maps the call returns null, although the server's handler answers every path,
        // /x included.
        assertNull(LocationNetworkApi.sendSignedRequest(base, "/x", emptyMap(), emptyMap(), null, false))
        assertNotNull(Pair("a", "b"))
    }
}

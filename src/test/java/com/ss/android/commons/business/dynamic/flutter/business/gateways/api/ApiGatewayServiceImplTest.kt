/*
 * Each call builds a fresh HashtagListActivity, delivers a MethodCall on its Flutter view's
 * "api_gateway" channel with a FlutterReply, and waits for the reply. This lets every test assert
 * the exact list of replies a single call produced. The locationReverse test wraps the call in a
 * RecordingApiServer to check the outgoing request. The pageCallBack test registers a callback in
 * PageCallbackRegistry and checks it runs once and is then dropped.
 */
package com.ss.android.commons.business.dynamic.flutter.business.gateways.api

import android.content.Intent
import com.ss.android.application.app.core.flutter.page.callback.PageCallback
import com.ss.android.application.app.core.flutter.page.callback.PageCallbackRegistry
import com.ss.android.commons.business.dynamic.flutter.business.FlutterReply
import com.ss.android.commons.business.dynamic.flutter.business.hashtag.HashtagListActivity
import com.ss.android.framework.retrofit.RecordingApiServer
import io.flutter.plugin.common.MethodCall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The api_gateway channel of a Flutter page answers through the registered ApiGatewayServiceImpl. */
@RunWith(RobolectricTestRunner::class)
class ApiGatewayServiceImplTest {
    /**
     * FlutterReply.await idles the main looper for up to 10 seconds until a reply arrives, so
     * replies made off the main thread are seen.
     */
    private fun call(method: String, args: Map<String, Any?>): FlutterReply {
        val intent = Intent(RuntimeEnvironment.getApplication(), HashtagListActivity::class.java)
        val page = Robolectric.buildActivity(HashtagListActivity::class.java, intent).setup().get()
        val reply = FlutterReply()
        page.flutterView.flutterNativeView.deliver("api_gateway", MethodCall(method, args), reply)
        return reply.await()
    }

    @Test
    fun locationReverseAnswersWithThePlaceOnTheMainThread() {
        // The server answers every request with this JSON and records the request's path and
        // query. use closes it afterwards.
        RecordingApiServer("{\"data\":{\"city\":\"Jakarta\"}}").use { server ->
            val reply = call("locationReverse", mapOf("latitude" to 1.5, "longitude" to 2.5))
            // The answer's "data" object arrives as a single success reply converted to a map.
            assertEquals(listOf("success" to mapOf("city" to "Jakarta")), reply.replies)
            assertTrue(server.request, server.request.endsWith("/location/reverse"))
            // The latitude argument goes out in the query as "latitude=1.5".
            assertTrue(server.query, server.query.contains("latitude=1.5"))
        }
    }

    @Test
    fun poiListWithoutAPageTokenAnswersTheFirstPage() {
        // There is no page token in the arguments, and count is 1. The reply holds a single POI
        // plus page_token "1" for the next page.
        val reply = call("poiList", mapOf("query" to "o", "count" to 1, "latitude" to -6.2, "longitude" to 106.8))
        val data = reply.replies.single().second as Map<*, *>
        assertEquals("National Monument", ((data["poi_list"] as List<*>).single() as Map<*, *>)["name"])
        assertEquals("1", data["page_token"])
    }

    @Test
    fun unreadableHashtagAnswersWithAnError() {
        // hashtagInfo is a string rather than a map, so the call answers with exactly one error
        // reply.
        val reply = call("sendHashtagSubscribeAction", mapOf("isSetToFollow" to true, "hashtagInfo" to "not a map"))
        assertEquals("error", reply.replies.single().first)
    }

    @Test
    fun pageCallbackReachesTheSearchPageOnce() {
        val got = mutableListOf<Map<String, Any?>>()
        PageCallbackRegistry.register("/LocationSearchPage", PageCallback { got.add(it) })
        val reply = call("pageCallBack", mapOf("param" to "{\"id\":7}"))
        // The callback receives the call's param string under the key "poi".
        assertEquals(listOf(mapOf("poi" to "{\"id\":7}")), got)
        assertEquals(listOf("success" to mapOf("message" to "success")), reply.replies)
        // After running once, the route is gone from the registry.
        assertNull(PageCallbackRegistry.routes()["/LocationSearchPage"])
    }
}

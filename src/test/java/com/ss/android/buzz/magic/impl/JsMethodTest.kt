/*
 * Drives the SchemaJsBridge of a Robolectric WebView page with scheme URIs and checks the answer
 * by parsing the script the bridge evaluates back into the WebView. Each test instance builds its
 * own activity, WebView and bridge. The third test first binds the bridge through
 * HybridBridgeImpl, then calls it.
 */
package com.ss.android.buzz.magic.impl

import android.app.Activity
import android.net.Uri
import android.webkit.WebView
import com.ss.android.application.app.schema.SchemaJsBridge
import com.ss.android.application.app.statistic.events.PageEnterEvent
import com.ss.android.framework.hybird.HybridCallHandler
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JsMethodTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val webView = WebView(activity)
    private val bridge = SchemaJsBridge(activity, webView, PageEnterEvent())

    @Test
    fun thePagesGetUserInfoCallReachesItsRegisteredHandler() {
        // handleUri answers true when a handler took the call, and the reply is pushed to the
        // WebView as JavaScript.
        assertTrue(bridge.handleUri(Uri.parse("bytedance://getUserInfo?key=first")))
        val script = shadowOf(webView).lastEvaluatedJavascript
        // The evaluated script wraps a JSON message in a call, so the text between the first '('
        // and the last ')' is parsed. For example, "f({...})" yields "{...}".
        val message = JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')))
        assertEquals("ResponseUserInfo", message.getString("__event_id"))
        val params = message.getJSONObject("__params")
        assertEquals("first", params.getString("key"))
        // The params echo the query's key and report is_login 0.
        assertEquals(0, params.getInt("is_login"))
    }

    @Test
    fun aMethodNoHandlerAnswersIsLeftAlone() {
        // With no handler for the method, handle answers false.
        assertFalse(HybridCallHandler(activity, null).handle(Uri.parse("bytedance://noSuchMethod?key=k"), bridge))
    }

    @Test
    fun aBoundBridgeRunsTheJsMethodsWithTheGivenEventParams() {
        val helper = com.ss.android.framework.statistic.params.EventParamHelper("page")
        com.ss.android.HybridBridgeImpl().bindJsBridge(bridge, activity, helper)
        assertTrue(bridge.handleUri(Uri.parse("bytedance://getUserInfo?key=second")))
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("second"))
        // The value "abc" does not parse as a long, so getParameterLong falls back to the given
        // default of 7.
        assertEquals(7L, com.ss.android.HybridBridgeImpl().getParameterLong(Uri.parse("x://a?id=abc"), "id", 7L))
    }
}

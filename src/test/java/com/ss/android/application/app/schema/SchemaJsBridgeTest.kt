package com.ss.android.application.app.schema

import android.app.Activity
import android.net.Uri
import android.webkit.WebView
import com.ss.android.application.app.statistic.events.PageEnterEvent
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SchemaJsBridgeTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val webView = WebView(activity)
    private val bridge = SchemaJsBridge(activity, webView, PageEnterEvent())

    /** The message of the last script the bridge sent to the page. */
    private fun lastMessage(): JSONObject {
        // Takes the text between the first ( and the last ) of the last evaluated script and
        // parses it as JSON. For example, a script f({"a":1}) gives {"a":1}. A script with no
        // parentheses makes the substring call throw.
        val script = shadowOf(webView).lastEvaluatedJavascript
        return JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')))
    }

    @Test
    fun aLoginCheckWithoutPopupAnswersTheCallbackWithTheLoginState() {
        assertTrue(bridge.handleUri(Uri.parse("bytedance://check_login?callback=cb1")))
        val message = lastMessage()
        assertEquals("cb1", message.getString("__event_id"))
        // login is 0 because this test signs no one in.
        assertEquals(0, message.getJSONObject("__params").getInt("login"))
    }

    @Test
    fun aRequestWithAMethodOtherThanGetOrPostFails() {
        bridge.handleUri(Uri.parse("bytedance://request?url=https%3A%2F%2Fexample.com&method=PUT&key=k1&callback=cb2"))
        val params = lastMessage().getJSONObject("__params")
        assertEquals("fail", params.getString("message"))
        // The failure message still echoes the request's key.
        assertEquals("k1", params.getString("key"))
    }

    @Test
    fun theBrowserIntentCarriesTheDecodedUrlAndThePagesOptions() {
        val uri = Uri.parse("bytedance://webview?url=https%3A%2F%2Fexample.com%2Fa%3Fb%3D1&hide_more_button=1&title=T&background_color=ffffff")
        val intent = SchemaJsBridge.buildBrowserIntent(activity, uri, JSONObject().put("from", "h5"))!!
        assertEquals("https://example.com/a?b=1", intent.dataString)
        // hide_more_button=1 becomes a boolean true extra.
        assertTrue(intent.getBooleanExtra("hide_more_button", false))
        assertEquals("T", intent.getStringExtra("title"))
        // background_color is passed on under the status_bar_color extra.
        assertEquals("ffffff", intent.getStringExtra("status_bar_color"))
        // The extra JSON object is passed as its string form.
        assertEquals("{\"from\":\"h5\"}", intent.getStringExtra("ext_json"))
    }

    @Test
    fun sharingAnArticleWithoutLogExtraStillTellsTheListenerItsType() {
        val events = mutableListOf<Pair<String?, Map<String, String>?>>()
        bridge.setEventListener(object : SchemaEventListener {
            override fun onEvent(success: Boolean, params: Map<String, String>?, event: String?) {
                events += event to params
            }
        })
        // Even with no log extra, the share is handled and reported exactly once, with the type in
        // its params.
        assertTrue(bridge.handleUri(Uri.parse("bytedance://shareArticle?type=facebook")))
        val (event, params) = events.single()
        assertEquals("shareArticle", event)
        assertEquals("facebook", params!!["type"])
    }
}

/*
 * Tests the schema package's smaller helpers: JsCallbackUtil sending events through a JsBridge,
 * the app-link rules found through ServiceLocator, SchemaRouter's parsing, checking and recording
 * of deep links, and ClipboardSourceHelper's one-time clipboard read. RecordingBridge implements
 * JsBridge with empty methods except sendEvent, which keeps each event name and its data in order.
 * The deep-link and clipboard tests touch process-wide state: the router's last source, shared
 * preferences and a static flag. The clipboard test resets that flag by reflection before reading.
 */
package com.ss.android.application.app.schema

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.webkit.WebView
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.schema.service.SchemaNotifier
import com.ss.android.application.app.schema.service.SchemaResultListener
import com.ss.android.framework.hybird.HybridCallback
import com.ss.android.framework.statistic.event.StatisticParams
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SchemaPartsTest {

    private class RecordingBridge : JsBridge {
        val events = ArrayList<Pair<String, Map<String, Any>>>()
        override fun bindWebView(webView: WebView) {}
        override fun release() {}
        override fun setEventListener(scEventListener: SchemaEventListener) {}
        override fun setStatisticParams(params: EventParamHelper) {}
        override fun setStatisticParams(params: StatisticParams) {}
        override fun sendEvent(eventName: String, data: MutableMap<String, Any>) {
            events.add(eventName to data)
        }
        override fun sendJsonEvent(eventName: String, data: JSONObject) {}
        override fun sendBooleanEvent(eventName: String, res: Boolean) {}
        override fun openUrl(url: String) {}
        override fun shouldOverrideUri(uri: Uri): Boolean = false
        override fun shouldInterceptUri(uri: Uri): Boolean = false
        override fun loadUrl(url: String) {}
        override fun setHybridCallback(callback: HybridCallback) {}
        override fun evaluateScript(script: String) {}
        override fun onHide() {}
        override fun reload() {}
    }

    @Test
    fun diggResultsReachTheBridgeWithTheGroupIdAsText() {
        val bridge = RecordingBridge()
        // The id comes back in the data as a decimal string with all 16 digits, not as a number.
        // With these arguments the message is fail.
        JsCallbackUtil.sendDiggResult(9007199254740993L, true, false, null, bridge)
        val (name, data) = bridge.events.single()
        assertEquals("DiggCallback", name)
        assertEquals("9007199254740993", data["group_id"])
        assertEquals("fail", data["message"])
        // A null payload still sends an injectData event, with an empty map, as the second
        // recorded event.
        JsCallbackUtil.injectJsData(null, bridge)
        assertEquals("injectData", bridge.events[1].first)
        assertTrue(bridge.events[1].second.isEmpty())
    }

    @Test
    fun shortLinksAreInterceptedByHostAndPathPrefix() {
        val rules = ServiceLocator.getService(SchemaResultListener::class.java)
        assertTrue(rules is AppLinkSchemeRulesImpl)
        // Host matching ignores case, and the path must start with the al prefix. A different path
        // on the same host, or a non-http scheme, is not an app link.
        assertTrue(AppLinkSchemeRulesProxy.isAppLink("https://M.shortlink.example/al/xyz"))
        assertFalse(AppLinkSchemeRulesProxy.isAppLink("https://m.shortlink.example/other"))
        assertFalse(AppLinkSchemeRulesProxy.isAppLink("snssdk1125://detail?group_id=1"))
    }

    @Test
    fun deepLinkHelpersParseCheckAndRecord() {
        val context = RuntimeEnvironment.getApplication()
        // An empty string and text with no scheme both parse to null rather than to a Uri.
        assertNull(SchemaRouter.parseUri(""))
        assertNull(SchemaRouter.parseUri("no scheme"))
        val link = "https://app.example/x?af_dp=snssdk1125%3A%2F%2Fdetail%3Fgroup_id%3D7"
        val uri = SchemaRouter.parseUri(link)!!
        // getParameter returns the af_dp value decoded.
        assertEquals("snssdk1125://detail?group_id=7", SchemaRouter.getParameter(uri, "af_dp"))
        // buildDeepLink appends the given source as a source query parameter after the existing
        // query.
        assertEquals("snssdk1125://detail?group_id=7&source=af",
            SchemaRouter.buildDeepLink(context, "snssdk1125://detail?group_id=7", "af"))
        // A link in the app's own scheme is a valid deep link, and an https page is not.
        assertTrue(SchemaRouter.isValidDeepLink("snssdk1125://detail?group_id=7"))
        assertFalse(SchemaRouter.isValidDeepLink("https://app.example/x"))
        assertFalse(SchemaRouter.validate(Uri.parse("https://app.example/x")))
        // Validating an sslocal link records its gd_label value as the router's last source, which
        // is read back on the next line.
        assertTrue(SchemaRouter.validate(Uri.parse("sslocal://detail?gd_label=push")))
        assertEquals("push", SchemaRouter.lastSource)

        // notify stores the given source in the schema_router preferences under deep_link_source.
        ServiceLocator.getService(SchemaNotifier::class.java).notify(link, context, "appsflyer")
        assertEquals("appsflyer", context.getSharedPreferences("schema_router", Context.MODE_PRIVATE)
            .getString("deep_link_source", null))
    }

    @Test
    fun aCampaignOnTheClipboardIsReadOnce() {
        val context = RuntimeEnvironment.getApplication()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip holds a campaign group id and a media source as a query string.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "campaign_group_id=42&media_source=fb"))
        // The main page may have read the clipboard already in this process; start afresh.
        ClipboardSourceHelper::class.java.getDeclaredField("clipboardChecked").apply { isAccessible = true }
            .setBoolean(null, false)
        // The first read parses both values and labels the source as coming from the clipboard.
        val callback = ClipboardSourceHelper.readClipboardSource(context)
        assertNotNull(callback)
        assertEquals("42", callback!!.campaignGroupId)
        assertEquals("fb", callback.mediaSource)
        assertEquals("source_clipboard", callback.source)
        // A second read in the same process returns null, because the first read set the flag
        // again.
        assertNull(ClipboardSourceHelper.readClipboardSource(context))
    }
}

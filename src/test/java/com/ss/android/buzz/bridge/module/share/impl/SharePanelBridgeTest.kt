/*
 * Calls the share panel bridge on a fresh activity's WebView and reads the JavaScript last
 * evaluated on it as the reply. A known card position should answer with success. An unknown one
 * should answer with an error naming the null pagePosition.
 */
package com.ss.android.buzz.bridge.module.share.impl

import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SharePanelBridgeTest {

    private val article = """{"group_id":7,"item_id":8,"title":"A title","share_url":"https://example.org/a/7"}"""

    private fun call(position: String?): String {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val webView = WebView(activity)
        SharePanelBridgeImpl(EventParamHelper()).openSharePannel(
            com.bytedance.sdk.bridge.model.c(webView, "share.openSharePanel", "cb1"), article, position)
        // If nothing was evaluated the reply is the empty string, so the contains checks fail
        // instead of throwing.
        return shadowOf(webView).lastEvaluatedJavascript ?: ""
    }

    @Test
    fun thePanelOpensForACardPositionAndAnUnknownPositionIsAnError() {
        // call runs twice, each time on a new activity. The first result only serves as the
        // failure message.
        assertTrue(call("buzz_card_more"), call("buzz_card_more").contains("success"))
        val error = call("somewhere")
        assertTrue(error, error.contains("pagePosition is NULL"))
    }
}

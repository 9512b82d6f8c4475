/*
 * Handles the ug.invite bridge call. It needs both the page's activity and a nonempty text; with
 * them, it opens the system chooser for a plain-text send, posts InviteEvent and answers success.
 * Without either one, it answers with an error and does nothing else.
 */
package com.ss.android.buzz.bridge.module.ug.impl

import android.app.Activity
import android.content.Intent
import com.bytedance.sdk.bridge.a.b
import com.bytedance.sdk.bridge.a.d
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.c
import com.ss.android.buzz.event.InviteEvent
import org.greenrobot.eventbus.EventBus

class UgBridge {
    /** Shares a campaign page's invite text through the system's share sheet; the page is told to refresh. */
    @com.bytedance.sdk.bridge.a.c(a = "ug.invite", c = "ASYNC")
    fun invite(@b bridgeContext: c, @d(a = "text") text: String?) {
        val activity: Activity? = bridgeContext.d()
        if (activity == null || text.isNullOrEmpty()) {
            bridgeContext.a(BridgeResult.a.a("no activity or text"))
            return
        }
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // The chooser makes the user pick the app each time instead of using a default.
        activity.startActivity(Intent.createChooser(send, null))
        // Posted as soon as the chooser starts, whether or not the user goes on to send anything.
        EventBus.getDefault().post(InviteEvent())
        bridgeContext.a(BridgeResult.a.a(null, "success"))
    }
}

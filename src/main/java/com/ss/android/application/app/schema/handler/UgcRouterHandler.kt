/*
 * Handles the show_ugc_dialog scheme host by starting the UgcStarter service. The constructor
 * registers the host in hosts, and handle checks it with isUgcHost. For that host it launches a
 * coroutine that reads enter_from from the URI and passes it on as clickBy.
 */
package com.ss.android.application.app.schema.handler

import android.content.Context
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.schema.router.base.AbsSchemeHandler
import com.ss.android.application.ugc.UgcStarter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UgcRouterHandler : AbsSchemeHandler() {

    init {
        hosts.add(HOST_SHOW_UGC_DIALOG)
    }

    override fun handle(
        context: Context,
        host: String,
        uri: Uri,
        eventParamHelper: EventParamHelper,
        hasClickTrackLog: Boolean,
        extraJson: Bundle?
    ): Boolean {
        // Any host not in hosts returns false, so the dispatcher can try its other handlers.
        if (!isUgcHost(host)) {
            return false
        }
        var handled = false
        when (host) {
            HOST_SHOW_UGC_DIALOG -> {
                showUgcPostDialog(context, uri)
                // The result is true once the host matches, even when the context is not an
                // Activity and nothing is started.
                handled = true
            }
        }
        return handled
    }

    fun isUgcHost(host: String) = hosts.contains(host)

    private fun showUgcPostDialog(context: Context, uri: Uri) {
        if (context is Activity) {
            // launch does not wait, so handle returns before start runs on the main dispatcher.
            CoroutineScope(ThreadPools.getMainDispatcher()).launch {
                val enterFrom = uri.getQueryParameter("enter_from")
                ServiceLocator.getService<UgcStarter>(UgcStarter::class.java).start(
                    activity = context,
                    clickBy = if (enterFrom.isNullOrEmpty()) "z_lucky_cat" else enterFrom,
                    helper = EventParamHelper("UgcRouterHandler")
                )
            }
        }
    }

    companion object {
        const val HOST_SHOW_UGC_DIALOG = "show_ugc_dialog"
    }
}

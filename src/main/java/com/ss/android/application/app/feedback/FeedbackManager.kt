package com.ss.android.application.app.feedback

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.bytedance.router.RouteBuilder

/**
 * Opens the feedback page: the page that the route table maps [ROUTE] to, with the caller's
 * args (app key, where it was opened from); while no page is mapped, the feedback web page of the
 * app's server ([UrlGlobals]) opens in the browser.
 */
class FeedbackManager private constructor() {

    fun openFeedback(context: Context?, args: Bundle?) {
        if (context == null) {
            return
        }
        if (RouteBuilder.buildRoute(context, ROUTE).withParams(args ?: Bundle()).open()) {
            return
        }
        val uri = Uri.parse(feedbackUrl()).buildUpon()
        args?.getString("enter_feedback_position")?.let { uri.appendQueryParameter("enter_from", it) }
        val intent = Intent(Intent.ACTION_VIEW, uri.build())
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // No browser either: nothing can show the page.
        }
    }

    /** The intent of the feedback page: the routed page, or else the feedback web page in the browser. */
    fun buildIntent(context: Context): Intent? {
        val routed = RouteBuilder.buildRoute(context, ROUTE).buildIntent()
        if (routed.component != null) {
            return routed
        }
        return Intent(Intent.ACTION_VIEW, Uri.parse(feedbackUrl()))
    }

    private fun feedbackUrl(): String {
        val scheme = UrlGlobals.scheme ?: "https"
        val host = UrlGlobals.baseHost ?: ""
        val port = if (UrlGlobals.port > 0) ":" + UrlGlobals.port else ""
        return "$scheme://$host$port$FEEDBACK_PATH"
    }

    companion object {
        const val ROUTE = "//buzz/feedback"
        const val FEEDBACK_PATH = "/feedback/"
        private val shared = FeedbackManager()

        @JvmStatic
        fun getInstance(): FeedbackManager = shared
    }
}

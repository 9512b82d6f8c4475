/*
 * Handles scheme links for a fixed set of hosts, which are added to the base class's supported set
 * when the object is constructed. Unsupported hosts return false so other handlers can try them.
 * Reserved hosts are passed on whole, with the event params. Every other supported host goes to
 * its own action: the opinion service, a rate dialog, a football detail page or a coupon detail
 * page.
 */
package com.ss.android.application.app.schemehandler

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.bytedance.router.i
import com.ss.android.application.app.rate.RateDialogManager
import com.ss.android.application.app.schema.router.base.AbsSchemeHandler
import com.ss.android.application.article.detail.newdetail.coupon.CouponEventsDetailActivity
import com.ss.android.application.article.opinion.OpinionRouter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.utils.kit.string.StringUtils
import org.json.JSONObject

class OpinionSchemeHandler : AbsSchemeHandler() {
    // Hosts that are forwarded to the router as they are
    private var reservedHosts = arrayOf("location", "subscribe_page")

    /**
     * Every host that handleScheme dispatches must be added here, because the support check runs
     * first and rejects anything else.
     */
    init {
        supportedHosts().add("subscribe_page")
        supportedHosts().add("opinion_ugc_post")
        supportedHosts().add("rate_alert")
        supportedHosts().add("football_detail")
        supportedHosts().add("nearby_detail")
        supportedHosts().addAll(reservedHosts)
    }

    fun isHostSupported(host: String): Boolean {
        return supportedHosts().contains(host)
    }

    override fun handleScheme(
        context: Context,
        host: String,
        uri: Uri,
        eventParamHelper: EventParamHelper,
        newTask: Boolean,
        bundle: Bundle?
    ): Boolean {
        if (!isHostSupported(host)) {
            return false
        }
        // This check runs before the host switch, so "subscribe_page" never reaches it, even
        // though it is added above as well.
        if (reservedHosts.contains(host)) {
            return routeToRouter(uri, context, eventParamHelper)
        }
        when (host) {
            "opinion_ugc_post" -> {
                // If no opinion service is registered, nothing opens but the method still returns
                // true.
                OpinionRouter.service?.openUri(context, uri, eventParamHelper)
            }

            "rate_alert" ->
                openRateAlert(context, uri)

            "football_detail" ->
                openFootballDetail(context, uri, newTask, bundle)

            "nearby_detail" ->
                CouponEventsDetailActivity.start(context, uri)

            else -> return false
        }
        // True means the host matched, not that something opened. For example, a rate_alert link
        // with a non-AbsActivity context returns true without showing any dialog.
        return true
    }

    /**
     * The helper's bundle is null when no helper is given, and the method always returns true.
     */
    private fun routeToRouter(uri: Uri, context: Context, eventParamHelper: EventParamHelper?): Boolean {
        i.a(context, uri.toString())
            .a(eventParamHelper?.toBundle(null))
            .a()
        return true
    }

    private fun openRateAlert(context: Context, uri: Uri) {
        // The rate dialog is shown only from an AbsActivity context, and other contexts are
        // silently ignored.
        if (context !is AbsActivity) {
            return
        }
        val eventStr = uri.getQueryParameter("extra")
        // A missing "extra" parameter gives null data. A value that is not valid JSON makes the
        // JSONObject constructor throw JSONException.
        val eventData = (eventStr?.let { JSONObject(it) })
        RateDialogManager.tryShowGpStarDialog(context, eventData)
    }

    private fun openFootballDetail(context: Context, uri: Uri, newTask: Boolean, bundle: Bundle?) {
        val matchId = StringUtils.getParameterString(uri, "match_id")
        // The match id is copied from the link, and enter_from is always "push". The new-task flag
        // and the caller's bundle are added only when requested or present.
        val schemaIntent = i.a(context, "//topbuzz/football_detail")
            .a("match_id", matchId)
            .a("enter_from", "push")
        if (newTask) {
            schemaIntent.b(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        if (bundle != null) {
            schemaIntent.a(bundle)
        }

        schemaIntent.a()
    }

    companion object
}

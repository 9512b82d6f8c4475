package com.ss.android.application.article.ad.router

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * The registered AdUrlRouter: a Play Store web link opens in the store app as a market: link
 * (with its query) when the store is installed; other links go to the app that takes them.
 */
class AdUrlRouterImpl : AdUrlRouter {
    override fun openPlayStore(activity: Activity?, url: String): Boolean {
        val query = Uri.parse(url).encodedQuery ?: return false
        return start(activity, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?$query")).setPackage(PLAY_STORE))
    }

    override fun openUrl(activity: Activity?, url: String): Boolean =
        start(activity, Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    private fun start(activity: Activity?, intent: Intent): Boolean {
        activity ?: return false
        if (intent.resolveActivity(activity.packageManager) == null) {
            return false
        }
        return try {
            activity.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    companion object {
        const val PLAY_STORE = "com.android.vending"
    }
}

/*
 * Declares a web helper with prepare and release steps, JSON handling for an activity, and URL
 * preloading.
 */
package com.bytedance.i18n.business.service.feed.web

import android.app.Activity

interface FeedWebHelper {
    fun prepare()

    fun release()

    fun handleJson(activity: Activity?, json: String, isRefreshFinished: Boolean)

    fun preloadUrls(urlList: List<String>)
}

/*
 * Implements FeedWebHelper with empty methods: preparing, releasing, handling JSON and preloading
 * URLs do nothing for any input, including a null activity.
 */
package com.bytedance.i18n.business.service.feed.web.impl

import android.app.Activity
import com.bytedance.i18n.business.service.feed.web.FeedWebHelper

class FeedWebHelperImpl : FeedWebHelper {
    override fun prepare() {}

    override fun release() {}

    override fun handleJson(activity: Activity?, json: String, isRefreshFinished: Boolean) {}

    override fun preloadUrls(urlList: List<String>) {}
}

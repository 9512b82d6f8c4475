/*
 * Asks FeedService to preload an article from its JSON, but only when the JSON is non-null and
 * both enablePreload and enableNativeImage in searchConfig are true.
 */
package com.ss.android.buzz.bridge.module.share.impl

import android.app.Activity
import com.bytedance.i18n.business.service.feed.api.FeedService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.buzz.BuzzSharedPrefModel
import com.ss.android.i18n.bridge_base.module.ShareArticleBridge

public class ShareArticleBridgeImpl : ShareArticleBridge() {
    override fun shareArticle(activity: Activity?, articleJson: String?) {
        // Comparing with == true treats a null flag as disabled.
        if (articleJson != null && BuzzSharedPrefModel.searchConfig.getValue().enablePreload == true && BuzzSharedPrefModel.searchConfig.getValue().enableNativeImage == true) {
            ServiceLocator.getService(FeedService::class.java).preloadArticle(activity, articleJson, false)
        }
    }
}

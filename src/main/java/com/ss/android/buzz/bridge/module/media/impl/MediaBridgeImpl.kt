/*
 * Implements the media actions. The first sends an article to a photo viewer route, or for poll
 * articles to a single-image profile photo route, and runs inside BridgeUtils.withSafeActivity,
 * which supplies the activity and the parsed article. The second passes a list of URLs to
 * cancelLoadingImages on both FeedService and ArticleDetailManager.
 */
package com.ss.android.buzz.bridge.module.media.impl

import com.bytedance.i18n.business.service.feed.api.FeedService
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.router.SmartRouter
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.c
import com.ss.android.application.article.detail.ArticleDetailManager
import com.ss.android.buzz.bridge.module.media.MediaBridge
import com.ss.android.buzz.bridge.utils.BridgeUtils
import com.ss.android.buzz.util.BuzzUtils
import com.ss.android.buzz.util.withEventParams
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONArray
import org.json.JSONException

class MediaBridgeImpl(val eventHelper: EventParamHelper) : MediaBridge() {
    override fun openImageViewer(
        bridgeContext: c,
        article: String?,
        isRepostArticle: String?,
        index: String?
    ) {
        BridgeUtils.withSafeActivity(bridgeContext, article) { activity, buzzArticle ->
            BuzzUtils.setBuzzArticle(buzzArticle.groupId, buzzArticle)
            if (buzzArticle.pollInfo == null) {
                SmartRouter.buildRoute(activity, "//buzz/photoviewer")
                    .a("extra_data", buzzArticle.groupId).a(
                        "extra_action",
                        isRepostArticle.equals("1")
                    )
                    .a("extra_from", false).a("extra_positon", index?.toInt()?:0)
                    .withEventParams(eventHelper).a()
            } else {
                val pollOptions = buzzArticle.pollInfo?.options
                // Poll articles show only the original image of the option at that index, with
                // option 0 when no index is given.
                val option = pollOptions?.get(index?.toInt() ?: 0)
                val imageUrl = option?.originalImage?.url
                if (imageUrl != null) {
                    SmartRouter
                        .buildRoute(activity, "//buzz/profile/photo")
                        .a("ImageList", arrayListOf(imageUrl))
                        .a()
                }
            }
            // The "success" result is sent for both branches, including a poll option that has no
            // image url and so opens nothing.
            bridgeContext.a(BridgeResult.a.a(null, "success"))
        }
    }

    @Throws(JSONException::class)
    override fun cancelLoadingImage(
        bridgeContext: com.bytedance.sdk.bridge.model.c,
        urlList: String?
    ) {
        val feedService = ServiceLocator.getService(FeedService::class.java)
        val jsonArray = JSONArray(urlList)
        val listUrl = mutableListOf<String>().apply {
            // Entries that are not strings are dropped, so ["a", 3, "b"] yields ["a", "b"].
            for (index in 0 until jsonArray.length()) {
                jsonArray.get(index)
                    .takeIf { it is String }
                    ?.apply {
                        add(this as String)
                    }
            }
        }
        feedService.cancelLoadingImages(listUrl)
        ArticleDetailManager.cancelLoadingImages(listUrl)
    }
}

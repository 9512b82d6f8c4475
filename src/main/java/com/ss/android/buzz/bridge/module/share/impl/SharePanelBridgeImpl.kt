/*
 * Shares an article passed in as JSON through ShareService, either straight through one channel
 * with an action code or by opening the share panel. Each public action runs inside
 * BridgeUtils.withSafeActivity, resolves the position key into a page position, fills event params
 * for the article, and then picks the action or the panel. ShareData is built only for
 * single-image articles, and ShareEligibilityService checks shareability on every share call. An
 * error result ends the flow early; otherwise the "success" result is sent after the share call.
 */
package com.ss.android.buzz.bridge.module.share.impl

import android.app.Activity
import android.content.Context
import com.bytedance.i18n.business.service.share.ShareEligibilityService
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.sdk.bridge.a.b
import com.bytedance.sdk.bridge.a.d
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.application.article.share.channel.ShareChannelHelper
import com.ss.android.article.master.id.R
import com.ss.android.buzz.BuzzArticle
import com.ss.android.buzz.bridge.module.share.ShareBridge
import com.ss.android.buzz.bridge.utils.BridgeEventUtils
import com.ss.android.buzz.bridge.utils.BridgeUtils
import com.ss.android.buzz.feed.data.FeedData
import com.ss.android.buzz.feed.data.VideoStatus
import com.ss.android.detailaction.DetailActionParam
import com.ss.android.detailaction.ShareService
import com.ss.android.framework.statistic.PagePosition
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.share.ShareData
import com.ss.android.uilib.toast.ToastUtils

class SharePanelBridgeImpl constructor(val eventHelper: EventParamHelper) : ShareBridge() {

    /**
     * Looked up once, when the bridge is built. If it is null, every share call is skipped but the
     * "success" result is still sent.
     */
    private val shareService: ShareService? =
        ServiceLocator.getService(ShareService::class.java)

    /**
     * Checks network and deletion first, then the position. It uses action code 3 when
     * ShareChannelHelper.canDirectShare allows it and otherwise opens the share panel.
     */
    override fun share2WhatsappForArticle(
        bridgeContext: com.bytedance.sdk.bridge.model.c,
        articleJson: String?,
        position: String?
    ) {
        BridgeUtils.withSafeActivity(bridgeContext, articleJson) { activer, buzzArticle ->
            if (!validateArticle(activer, buzzArticle)) {
                bridgeContext.a(BridgeResult.a.a("Article is not Valid!"))
                return@withSafeActivity
            }
            if (eventHelper == null) {
                bridgeContext.a(BridgeResult.a.a("eventHelper is NULL"))
                return@withSafeActivity
            }
            // An unknown or null position key ends the call with an error before any event params
            // are filled.
            val pagePosition = findPagePosition(position)
            if (pagePosition == null) {
                bridgeContext.a(BridgeResult.a.a("pagePosition is NULL"))
                return@withSafeActivity
            }

            // Event params are filled only after all the checks above pass, so a rejected call
            // leaves them untouched.
            BridgeEventUtils.fillEventParams(eventHelper, buzzArticle, activer)

            if (ShareChannelHelper.canDirectShare(activer)) {
                shareService?.let {
                    it.shareWithAction(
                        activer,
                        buzzArticle, buildShareData(buzzArticle),
                        3,
                        pagePosition,
                        eventHelper,
                        isArticleAvailable(buzzArticle)
                    )
                }
            } else {
                shareService?.let {
                    it.showSharePanel(
                        activer,
                        buzzArticle, buildShareData(buzzArticle),
                        pagePosition,
                        eventHelper,
                        isArticleAvailable(buzzArticle)
                    )
                }
            }
            bridgeContext.a(BridgeResult.a.a(null, "success"))
        }
    }

    // action types 31, 30 and 3 are only allowed when a direct share is possible
    private fun canShareWithAction(type: String, activer: Activity): Boolean {
        // A non-numeric type is not allowed, so the caller falls back to the share panel.
        val typeValue = type.toIntOrNull() ?: return false
        // Codes 31, 30 and 3 need a direct share, and any other number passes. For example "5"
        // gives true, while "31" without a direct share gives false and the caller opens the
        // panel.
        return !(typeValue == 31 || typeValue == 30
            || typeValue == 3) || ShareChannelHelper.canDirectShare(
            activer
        )
    }

    private fun isArticleAvailable(buzzArticle: BuzzArticle): Boolean {
        val shareEligibilityService =
            ServiceLocator.getService(ShareEligibilityService::class.java)
        // A new FeedData is built on every call from the article status, its status text and the
        // video status. An article with no video passes a null status to VideoStatus.fromValue.
        return shareEligibilityService.isShareable(
            shareEligibilityService.buildFeedData(
                buzzArticle.articleStatus,
                buzzArticle.articleStatusText,
                VideoStatus.fromValue(buzzArticle.video?.status)
            ) as FeedData
        )
    }

    private fun buildShareData(buzzArticle: BuzzArticle): ShareData? {
        var shareData: ShareData? = null
        val imageList = buzzArticle.imageList
        // Only an article with exactly one image gets ShareData, built from that image's url,
        // width and height; null, empty or multi-image lists give null.
        if (imageList != null && !imageList.isEmpty() && imageList.size == 1) {
            shareData = ShareData(
                imageList.get(0).url,
                imageList.get(0).width,
                imageList.get(0).height
            )
        }
        return shareData
    }

    private fun validateArticle(context: Context, article: BuzzArticle?): Boolean {
        // Network is checked before deletion, so an offline user sees only the no-connection
        // toast. A null article passes the deletion check.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(context.getString(R.string.buzz_error_no_connections), 0)
            return false
        }
        if  (article != null && article.delete == 1) {
            ToastUtils.showRes(R.string.buzz_article_delete, 0)
            return false
        }
        return true
    }

    override fun openSharePannel(
        bridgeContext: com.bytedance.sdk.bridge.model.c,
        articleJson: String?,
        position: String?
    ) {
        // Unlike the other two actions, this one skips validateArticle, fills event params before
        // checking the position, and always opens the panel rather than a direct share.
        BridgeUtils.withSafeActivity(bridgeContext, articleJson) { activer, buzzArticle ->
            BridgeEventUtils.fillEventParams(eventHelper, buzzArticle, activer)
            val pagePosition = findPagePosition(position)
            if (pagePosition == null) {
                bridgeContext.a(BridgeResult.a.a("pagePosition is NULL"))
                return@withSafeActivity
            }
            shareService?.let {
                it.showSharePanel(
                    activer,
                    buzzArticle, buildShareData(buzzArticle),
                    pagePosition,
                    eventHelper,
                    isArticleAvailable(buzzArticle)
                )
            }
            bridgeContext.a(BridgeResult.a.a(null, "success"))
        }
    }

    /**
     * When actionType is present but not numeric, the share panel is shown. It is parsed in
     * canShareWithAction and again for shareWithAction.
     */
    override fun shareForArticle(
        @b bridgeContext: com.bytedance.sdk.bridge.model.c,
        @d(a = "article") articleJson: String?,
        @d(a = "action_type") actionType: String?,
        @d(a = "position") position: String?
    ) {
        BridgeUtils.withSafeActivity(bridgeContext, articleJson) { activer, buzzArticle ->
            if (!validateArticle(activer, buzzArticle)) {
                bridgeContext.a(BridgeResult.a.a("Article is not Valid!"))
                return@withSafeActivity
            }

            if (eventHelper == null) {
                bridgeContext.a(BridgeResult.a.a("eventHelper is NULL"))
                return@withSafeActivity
            }

            val pagePosition = findPagePosition(position)
            if (pagePosition == null) {
                bridgeContext.a(BridgeResult.a.a("pagePosition is NULL"))
                return@withSafeActivity
            }

            BridgeEventUtils.fillEventParams(eventHelper, buzzArticle, activer)
            // A null actionType, or one that canShareWithAction rejects, falls back to the share
            // panel.
            if (actionType != null && canShareWithAction(actionType, activer)) {
                shareService?.let {
                    it.shareWithAction(
                        activer,
                        buzzArticle,
                        buildShareData(buzzArticle),
                        actionType.toInt(),
                        pagePosition,
                        eventHelper,
                        isArticleAvailable(buzzArticle)
                    )
                }
            } else {
                shareService?.let {
                    it.showSharePanel(
                        activer,
                        buzzArticle, buildShareData(buzzArticle),
                        pagePosition,
                        eventHelper,
                        isArticleAvailable(buzzArticle)
                    )
                }
            }
            bridgeContext.a(BridgeResult.a.a(null, "success"))
        }
    }

    private fun findPagePosition(key: String?): DetailActionParam? {
        // Only these three keys map to a position. Any other key, including null, returns null,
        // and the callers then report "pagePosition is NULL".
        return when (key) {
            "video_ended_button_view" -> {
                PagePosition.Positions.VIDEO_ENDED
            }
            "buzz_card_tool_bar" -> {
                PagePosition.Positions.TOOL_BAR
            }
            "buzz_card_more" -> {
                PagePosition.Positions.MORE
            }
            else -> null
        }
    }

    companion object
}

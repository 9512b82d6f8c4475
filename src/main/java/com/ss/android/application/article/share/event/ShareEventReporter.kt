/*
 * Builds and sends the statistics events for article shares as extensions of ArticleShareAction
 * that read and write its eventParamHelper. reportResult turns a finished share's summary into a
 * ShareEvent, sends it and flushes the tracker, while getRtShareEvent builds an RtShareEvent for a
 * chosen channel and returns it without sending. Both derive a silent flag and a share type, and
 * both call updateFollowState so is_followed is written to the helper first. They then pick the
 * event shape from sharePosition: 5 gives toV1 with homepage fields, 7 gives toV2, and anything
 * else gives toV3 plus an extra parameter map. ShareEventReporter forwards to these extensions.
 */
package com.ss.android.application.article.share.event

import android.text.TextUtils
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.event.AppEvents.RtShareEvent
import com.ss.android.application.app.event.AppEvents.ShareEvent
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.share.action.ArticleShareAction
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.feed.component.follow.FollowStateHolder
import com.ss.android.coremodel.Platform
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatEvent
import com.ss.android.share.IShareSummary
import com.ss.android.share.ShareException

/** The reports of [ArticleShareAction], under the names its callers use. */
object ShareEventReporter {
    /** [getRtShareEvent] with its arguments in the order that the callers give them. */
    fun buildRtShareEvent(action: ArticleShareAction, channel: String, shareView: Any?, systemChannel: String?, isLink: Int,
                          sideBanner: String?, fakeGroupRealShare: Boolean, map: Map<String, Any>?): StatEvent =
        action.getRtShareEvent(channel, shareView?.toString(), systemChannel, isLink, sideBanner?.toIntOrNull(), fakeGroupRealShare, map)

    /**
     * Forwards to the extension below; with e left null no share_error_message is stored.
     */
    fun reportResult(action: ArticleShareAction, summary: IShareSummary?, result: String, channel: String?, e: ShareException? = null) =
        action.reportResult(summary, result, channel, e)
}

/**
 * Records the outcome of a share; the result string is passed through unchanged except for the
 * WhatsApp apk cancel case at the end.
 */
fun ArticleShareAction.reportResult(
        summary: IShareSummary?,
        result: String,
        mShareChannel: String?,
        e: ShareException? = null) {
    val helper = eventParamHelper

    // Without a summary or a channel nothing is reported and the helper is left untouched.
    if (summary == null || mShareChannel == null) {
        return
    }

    var event: ShareEvent? = null
    event = ShareEvent()
    // The fake-group flag is 1 or null, never 0.
    event.mFakeGroupRealShare = if (summary.isFakeGroupRealShare) 1 else null
    event.mShareChannel = mShareChannel
    event.mResultType = result
    event.mShareView = summary.shareView
    event.mSystemShareChannel = summary.systemShareChannel
    event.mIsLink = if (summary.isLink) 1 else 0
    // Silent only when the system channel matches a bound platform: "facebook" with Facebook bound
    // gives 1, "twitter" with Twitter unbound gives 0, and any other channel gives 0.
    if (event.mSystemShareChannel != null && (event.mSystemShareChannel == "facebook" && Platform.FACEBOOK.isBound || event.mSystemShareChannel == "twitter" && Platform.TWITTER.isBound)) {
        event.mIsSilent = 1
    } else {
        event.mIsSilent = 0
    }

    // Share type is chosen in this order: group for a fake-group share, apk for the whatsappapk
    // channel, user for the HomePage view, otherwise the helper's share_type, which defaults to
    // group.
    if (summary.isFakeGroupRealShare) {
        // 群分享
        event.mShareType = "group"
    } else if ("whatsappapk" == event.mShareChannel) {
        event.mShareType = "apk"
    } else if (summary.shareView != null && summary.shareView == "HomePage") {
        // 作者主页转发
        event.mShareType = "user"
    } else {
        event.mShareType = helper.getParam("share_type", "group")
    }

    // The error detail goes into the helper rather than onto the event.
    if (e != null) {
        helper.putString("share_error_message", e.detailMessage)
    }

    // Runs before the event is converted, so is_followed is already in the helper that is passed
    // to toV1, toV2, toV3 and send.
    updateFollowState(getArticle())

    var realEvent: StatEvent? = null
    if (sharePosition == 5) {
        // 作者主页分享
        event.mHomePageType = helper.getParam("homepage_type", "")
        event.mMediaId = helper.getParam("media_id", "")
        event.mUserId = helper.getParam("user_id", "")
        realEvent = event.toV1(helper)
    } else if (sharePosition == 7) {
        realEvent = event.toV2(helper)
    } else {
        realEvent = event.toV3(helper)
        // Summary extras go in first, so the share_type put next replaces any share_type they
        // carry; media_id is added only when option_id is present.
        val eventParams = LinkedHashMap<String, Any>()
        eventParams.putAll(summary.extraParams)
        eventParams.put("share_type", event.mShareType)
        val mediaId = helper.getParamOrNull("option_id")
        if (mediaId != null) {
            eventParams.put("media_id", mediaId)
        }
        if (summary.shareView != null && summary.shareView == "buzz_topic_detail_title_bar") {
            eventParams.put("topic_id", helper.getParam("topic_id_detail_page", ""))
        }

        realEvent.combineMapV3(eventParams)
    }
    realEvent.send(BaseApplication.getInst(), helper)
    // The tracker is flushed right after each result is sent.
    EventTracker.flush()

    if (summary.isWApkShare) {
        var result: String? = result
        var errorMessage = ""
        // A WhatsApp apk share cancelled from the status dialog is reported as cancel with an
        // explanatory message, whatever result was given; otherwise the message stays empty.
        if (summary.isCancelledByStatusDialog) {
            result = "cancel"
            errorMessage = "cancel by whatsapp status dialog"
        }
        BuzzEvents.WApkShareResult.send(helper, result!!, activity, errorMessage)
    }
}

/**
 * Builds a realtime share event for the channel in typeStr and returns it without sending it.
 */
fun ArticleShareAction.getRtShareEvent(
        typeStr: String,
        mShareView: String?,
        mSystemShareChannel: String?,
        mIsLink: Int,
        mSideBanner: Int?,
        fakeGroupRealShare: Boolean,
        map: Map<String, Any>?): StatEvent {
    val helper = eventParamHelper
    val event = RtShareEvent()
    event.mArticleShareType = typeStr
    event.mSystemShareChannel = mSystemShareChannel
    event.mShareView = mShareView
    event.mIsLink = mIsLink
    event.mSideBanner = mSideBanner
    event.mFakeGroupRealShare = if (fakeGroupRealShare) 1 else null
    // Unlike reportResult, the silent check looks at the channel in typeStr, not at the system
    // channel.
    if (event.mArticleShareType != null && (event.mArticleShareType == "facebook" && Platform.FACEBOOK.isBound || event.mArticleShareType == "twitter" && Platform.TWITTER.isBound)) {
        event.mIsSilent = 1
    } else {
        event.mIsSilent = 0
    }

    // There is no fake-group branch here, and an empty or missing share_type falls back to group.
    if (event.mArticleShareType == "whatsappapk") {
        event.mShareType = "apk"
    } else if (mShareView != null && mShareView == "HomePage") {
        event.mShareType = "user"
    } else {
        val shareType = helper.getParam("share_type", "")
        event.mShareType = if (TextUtils.isEmpty(shareType)) "group" else shareType
    }

    updateFollowState(getArticle())
    var realEvent: StatEvent? = null
    if (sharePosition == 5) {
        event.mHomePageType = helper.getParam("homepage_type", "")
        event.mMediaId = helper.getParam("media_id", "")
        event.mUserId = helper.getParam("user_id", "")
        realEvent = event.toV1(helper)
    } else if (sharePosition == 7) {
        realEvent = event.toV2(helper)
    } else {
        realEvent = event.toV3(helper)
        // Order decides which value wins: the caller's map is put after share_type, user_id,
        // homepage_type and topic_id and overrides them, while media_id from option_id is put last
        // and overrides any media_id in the map.
        val eventParams = LinkedHashMap<String, Any?>()
        eventParams.put("share_type", if (!TextUtils.isEmpty(event.mShareType)) event.mShareType else "group")
        if (mShareView != null && mShareView == "HomePage") {
            eventParams.put("user_id", helper.getParam("user_id", ""))
            eventParams.put("homepage_type", helper.getParam("homepage_type", ""))
        }
        if (mShareView != null && mShareView == "buzz_topic_detail_title_bar") {
            eventParams.put("topic_id", helper.getParam("topic_id_detail_page", ""))
        }

        if (map != null) {
            eventParams.putAll(map)
        }

        val mediaId = helper.getParamOrNull("option_id")
        if (mediaId != null) {
            eventParams.put("media_id", mediaId)
        }

        realEvent.combineMapV3(eventParams)
    }
    return realEvent!!
}

/**
 * Looks up the author's follow state and stores it in the helper as is_followed, 1 or 0.
 */
fun ArticleShareAction.updateFollowState(article: Article?) {
    try {
        // A null article or author id falls back to "0", so id 0 is looked up; a non-numeric id
        // makes toLong throw, and the exception is swallowed below.
        val authorId = article?.mAuthorId ?: "0"
        val id = authorId.toLong()
        val followState = FollowStateHolder.getFollowState(id)
        // With no known state, is_followed is not written and keeps any earlier value in the
        // helper.
        if (followState != null) {
            eventParamHelper.putInt("is_followed", if (followState!!) 1 else 0)
        }
    } catch (e: Exception) {
        // an unparsable author id leaves the follow state unset
    }

}

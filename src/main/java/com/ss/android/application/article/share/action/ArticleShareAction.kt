/*
 * Runs an article share through a chosen channel and reports every stage of it. performShare
 * checks the channel against the base class's allowed set and logs the click. It then either hands
 * the share to a Luna share service or builds an IShareSummary from the article and passes it to
 * ShareService together with the inner ShareCallback. ShareCallback forwards each stage to the
 * optional outer ShareListener, posts ShareEvent results to resultLiveData, tracks stat events,
 * and ends the video player's share-in-progress state that performShare turned on. The article
 * field is shared by both paths, can be swapped through setArticle, and gets its share count
 * raised on success.
 */
package com.ss.android.application.article.share.action

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.bytedance.i18n.business.share.service.LunaShareType
import com.bytedance.i18n.business.share.service.ShareServiceLocator
import com.bytedance.i18n.business.video.facade.service.player.VideoFacadeService
import com.ss.android.application.app.core.AppStatistics
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.toShareSummary
import com.ss.android.application.article.buzzad.getAdTrackerService
import com.ss.android.application.article.buzzad.BuzzAdServiceProvider
import com.ss.android.application.article.feed.event.ArticleFeedEvent
import com.ss.android.application.article.share.ShareChannelNames
import com.ss.android.application.article.share.ShareReporter
import com.ss.android.application.article.share.SilentShareListener
import com.ss.android.application.article.share.base.ShareDataWrapper
import com.ss.android.application.article.share.base.SharePrefModel
import com.ss.android.application.article.share.event.ArticleShareHolder
import com.ss.android.application.article.share.event.ShareEventReporter
import com.ss.android.application.article.share.event.ShareStartEvent
import com.ss.android.application.article.share.service.ShareService
import com.ss.android.application.callback.TrackerProvider
import com.ss.android.buzz.event.BuzzEventHelper
import com.ss.android.buzz.event.BuzzEventPublisher
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.state.ViewState
import com.ss.android.article.master.id.R
import com.ss.android.detailaction.DetailActionContext
import com.ss.android.detailaction.DetailActionParam
import com.ss.android.detailaction.DetailActionRequest
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.share.IShareSummary
import com.ss.android.share.ShareException
import com.ss.android.share.ShareListener
import com.ss.android.uilib.toast.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class ArticleShareAction(
    val eventParamHelper: EventParamHelper,
    val activity: Activity,
    article: Article?,
    val shareListener: ShareListener?
) : ShareAction() {

    /**
     * Held as a var so setArticle can replace the article after construction; every callback reads
     * the current value, not the one passed in.
     */
    private var article: Article? = article
    private var enabled = true
    /**
     * Last JSON built by handleSummary; each async conversion overwrites it, and it is reused only
     * when a caller passes needCache = true.
     */
    private var cachedJson: JSONObject? = null

    private val videoApi = ServiceLocator.getService(VideoFacadeService::class.java).getPlaybackApi()

    private val tracker = ServiceLocator.getService(TrackerProvider::class.java).getShareTracker(activity)

    private val resultHolder = MutableLiveData<ShareEvent>()
    override val resultLiveData: LiveData<ShareEvent> get() = resultHolder

    /**
     * A single callback instance is given to every ShareService.share call, so all results for
     * this action run through the same handlers.
     */
    private val listener = ShareCallback()

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun setArticle(article: Article?) {
        this.article = article
    }

    fun getArticle(): Article? {
        return article
    }

    override fun performShare(channel: Int, pagePosition: DetailActionParam, data: DetailActionContext?): Boolean {

        // Channels outside the base class's allowed set are rejected before any tracking, so the
        // caller can handle them instead.
        if (!isChannelAllowed(channel)) {
            return false
        }

        val shareChannelBean = ShareChannelNames.getChannel(channel)

        if (shareChannelBean != null) {
            val shareChannel = shareChannelBean.getChannelId()
            tracker.trackShareClick(shareChannel, sharePosition, article, null)
            ServiceLocator.getService(ShareReporter::class.java).isOutShareEnabled()

            // The click is already tracked at this point; when Luna takes the share,
            // setShareInProgress is never called, so there is nothing for onShareFinished to undo.
            if (tryLunaShare(channel, pagePosition, data)) {
                // Handled by luna.
                return true
            }

            // The result callbacks in ShareCallback call onShareFinished.
            videoApi.setShareInProgress(true)

            val businessShareService = SharePrefModel.getInstance()
            // Falls back to theme mode 0 when no preference model is available.
            val themeMode = businessShareService?.getThemeMode() ?: 0

            eventParamHelper.put("share_position", pagePosition.position)

            // A null article yields a null summary, which takes the else branch below and ends the
            // share-in-progress state at once.
            val summary = article?.let {
                it.toShareSummary(activity, channel, themeMode, pagePosition, enabled) }

            // Only for channel 34 with a ShareDataWrapper context: the summary's content is
            // replaced by the wrapper's share data, and that data is also posted on EventBus.
            if(channel == 34 && data is ShareDataWrapper) {
                summary?.setShareContent(data.getShareData().getContent())
                EventBus.getDefault().post(ArticleShareHolder(data.getShareData()))
            }

            if (summary != null) {
                val articleClass = article?.mArticleClass
                if (!articleClass.isNullOrBlank()) {
                    summary.setArticleClass(articleClass)
                }

                // These defaults (0 and an empty string) keep both keys present in the extra
                // params even when the helper has no value.
                summary.getExtraParams().put("with_bubble", eventParamHelper.getInt("with_bubble", 0))
                summary.getExtraParams().put("bubble_action", eventParamHelper.getString("bubble_action") ?: "")

                ServiceLocator.getService(ShareService::class.java).share(activity, summary, listener, eventParamHelper, summary.isAd())
            } else {
                videoApi.onShareFinished()
            }

            // The stat event is skipped for ad summaries; a null summary counts as not an ad, so
            // its report still runs, with null extra params.
            val isCancelled = summary?.isAd() ?: false
            if (shareChannelBean.isReportEnabled() && !isCancelled) {
                // 该分享来源需要附带 shareFrom
                val extraParams = if (summary?.getShareSource() == 9) {
                    shareFrom
                } else {
                    null
                }
                createStatEvent(shareChannelBean.getChannelName(), pagePosition.position, shareChannelBean.getEventName(), 1, false, summary?.getExtraParams(), extraParams).let {
                    summary?.setStatEvent(it)
                }
            }
            // Returns true for any known channel, even when no summary could be built and nothing
            // was shared.
            return true
        }
        return false
    }

    private fun tryLunaShare(channel: Int, pagePosition: DetailActionParam, data: DetailActionContext?): Boolean {
        // Luna is tried only when an article exists and the enableShareSDK setting equals 1; any
        // other value sends the share down the regular path.
        if (article != null) {
            val shareConfig = SharePrefModel.getInstance().enableShareSDK
            val shareType = shareConfig.getValue()
            if (shareType != 1) {
                return false
            }
            // The type must be set before the lookup, because it selects which share service is
            // returned.
            article?.assignLunaShareType()

            val instance = ShareServiceLocator.getShareService(article?.lunaShareType)
            // A missing service or a false tryShare result makes performShare go on with the
            // regular path.
            if (instance != null && instance.tryShare(article, activity, eventParamHelper, pagePosition, data, channel)) {
                return true
            }
        }
        return false
    }

    /**
     * For example, mWrapType 2 gives TOPIC, and any value other than 1 or 2, such as 0, gives
     * ARTICLE.
     */
    private fun Article.assignLunaShareType() = when (this.mWrapType) {
        1 -> this.lunaShareType = LunaShareType.PROFILE
        2 -> this.lunaShareType = LunaShareType.TOPIC
        else -> this.lunaShareType = LunaShareType.ARTICLE
    }

    private fun createStatEvent(shareChannel: String, pageId: String,
                                eventName: String, trackType: Int, isOutShare: Boolean, params: Map<String, Any>?, extraParams: String?): StatEvent {
        // The event is built with track type and style values passed in directly, then merged with
        // extraParams when present.
        val event = ShareEventReporter.buildRtShareEvent(this, shareChannel, pageId, eventName, trackType, null, isOutShare, params)

        extraParams?.run {
            event.combineJsonObjectV3(this)
        }

        // Tracked and flushed at once; the returned event is also stored on the summary by
        // performShare.
        EventTracker.trackEvent(BaseApplication.getInst(), event)
        EventTracker.flush()
        return event
    }

    inner class ShareCallback : ShareListener {

        override fun onShareStart(summary: IShareSummary?) {

            // Skipped for ad summaries and unknown channels; otherwise the JSON is stored on the
            // summary and published only after the async conversion finishes.
            handleSummary(summary) { shareEventJsonObject ->
                summary?.setShareEventJson(shareEventJsonObject)
                BuzzEventPublisher.publish(BuzzEvents.ShareStart(shareEventJsonObject)
                    , BaseApplication.getInst())
            }

            shareListener?.onShareStart(summary)
        }

        override fun onSharePrepare(summary: IShareSummary?) {
            handleSummary(summary) { shareEventJsonObject ->
                BuzzEventPublisher.publish(BuzzEvents.PrepareLandingShare(shareEventJsonObject, eventParamHelper)
                    , BaseApplication.getInst())
            }

            shareListener?.onSharePrepare(summary)
        }

        override fun onShareClick(summary: IShareSummary?) {
            // Ad summaries and null summaries neither track a click nor reach the outer listener.
            if (summary == null || summary.isAd()) {
                return
            }
            // Only channels 18, 3, 30 and 31 produce a click event; any other channel yields null,
            // so nothing is tracked or stored.
            val statisticEvent: StatEvent? = when (summary.getChannel()) {
                18 -> {
                    // Channel 18 forces track type 1 on the summary before the event is built
                    // under the label "system".
                    summary.setTrackType(1)
                    ShareEventReporter.buildRtShareEvent(
                        this@ArticleShareAction,
                        "system",
                        summary.getSharePosition(),
                        summary.getEventName(),
                        1,
                        null,
                        summary.isOutShare(),
                        summary.getExtraParams()
                    )
                }
                3 -> {
                    ShareEventReporter.buildRtShareEvent(
                        this@ArticleShareAction,
                        "whatsapp", summary.getSharePosition(), summary.getEventName(), summary.getTrackType(),
                        if (UrlGlobals.isBuzzFlavor) summary.getShareStyle() else null,
                        summary.isOutShare(), summary.getExtraParams()
                    )
                }
                30 -> {
                    ShareEventReporter.buildRtShareEvent(
                        this@ArticleShareAction,
                        "whatsapp_status",
                        summary.getSharePosition(),
                        summary.getEventName(),
                        summary.getTrackType(),
                        if (UrlGlobals.isBuzzFlavor) summary.getShareStyle() else null,
                        summary.isOutShare(), summary.getExtraParams()
                    )
                }
                31 -> {
                    ShareEventReporter.buildRtShareEvent(
                        this@ArticleShareAction,
                        "whatsappapk", summary.getSharePosition(), summary.getEventName(), summary.getTrackType(),
                        if (UrlGlobals.isBuzzFlavor) summary.getShareStyle() else null,
                        summary.isOutShare(), summary.getExtraParams()
                    )
                }
                else -> null
            }

            statisticEvent?.let {
                EventTracker.trackEvent(BaseApplication.getInst(), it)
                summary.setStatEvent(it)
                EventTracker.flush()
            }

            shareListener?.onShareClick(summary)
        }

        override fun onShareSuccess(summary: IShareSummary?) {
            // The result is posted before the null check, so observers get a success even when the
            // summary is null.
            resultHolder.postValue(ShareEvent(ShareEvent.RESULT_SUCCESS, summary, null))

            AppStatistics.recordEvent(1, "share")
            if (summary == null) {
                return
            }
            if ("group" == eventParamHelper.getString("share_type")) {
                EventBus.getDefault().post(ShareStartEvent())
            }

            val shareChannelName = ShareChannelNames.getChannelName(summary.getChannel())

            // The result codes passed to trackShareResult are -1 here, 2 on failure and 0 on
            // cancel.
            article?.let {
                tracker.trackShareResult(shareChannelName, -1, sharePosition,
                    DetailActionRequest(it.mGroupId, it.mItemId, it.mAggrType), null)
            }

            // Ads report through the ad tracker instead of the regular share result event.
            if (summary.isAd()) {
                reportAdShare(summary)
            } else {
                ShareEventReporter.reportResult(this@ArticleShareAction, summary, "success", shareChannelName)
            }
            videoApi.onShareFinished()
            // Adds one to mShareCount.
            article?.run { mShareCount += 1 }

            // Published after the count change so that subscribers see the updated share count.
            EventBus.getDefault().post(ArticleFeedEvent(3, article?.getItemKey()))

            if (UrlGlobals.isBuzzFlavor) {
                // Ids and count fall back to 0 when no article is set.
                val data = ViewState.PositionedViewState(article?.mGroupId ?: 0, article?.mItemId ?: 0, article?.mShareCount
                        ?: 0, true)
                EventBus.getDefault().post(data)
            }

            ToastUtils.show(R.string.ss_send_success, 0)

            shareListener?.onShareSuccess(summary)
        }

        override fun onShareFail(summary: IShareSummary?, error: ShareException?) {
            resultHolder.postValue(ShareEvent(ShareEvent.RESULT_FAIL, summary, error))

            // For null or ad summaries, only the LiveData post and the end of the
            // share-in-progress state happen: no tracking, toast or listener call.
            if (summary == null || summary.isAd()) {
                videoApi.onShareFinished()
                return
            }
            val shareChannelName = ShareChannelNames.getChannelName(summary.getChannel())
            article?.let {
                tracker.trackShareResult(shareChannelName, 2, sharePosition,
                    DetailActionRequest(it.mGroupId, it.mItemId, it.mAggrType), null)
            }
            ShareEventReporter.reportResult(this@ArticleShareAction, summary, "fail", shareChannelName, error)
            videoApi.onShareFinished()

            // Channel 1 with an error shows the error's own message. Otherwise the generic toast
            // is suppressed for a SilentShareListener, and also outside the Buzz flavor when the
            // message is "UNEXPECTED_RESUME".
            if (summary.getChannel() == 1
                && error != null) {
                ToastUtils.show(error.message, 0)
            } else if ((UrlGlobals.isBuzzFlavor || error == null || "UNEXPECTED_RESUME" != error.message) && shareListener !is SilentShareListener) {

                ToastUtils.show(R.string.share_failed, 0)
            }

            shareListener?.onShareFail(summary, error)
        }

        override fun onShareCancel(summary: IShareSummary?) {
            resultHolder.postValue(ShareEvent(ShareEvent.RESULT_CANCEL, summary, null))

            // Same early exit as onShareFail: null and ad summaries skip tracking and the outer
            // listener.
            if (summary == null || summary.isAd()) {
                videoApi.onShareFinished()
                return
            }
            val shareChannelName = ShareChannelNames.getChannelName(summary.getChannel())
            article?.let {
                tracker.trackShareResult(shareChannelName, 0, sharePosition,
                    DetailActionRequest(it.mGroupId, it.mItemId, it.mAggrType), null)
            }
            ShareEventReporter.reportResult(this@ArticleShareAction, summary, "cancel", shareChannelName)
            videoApi.onShareFinished()
            shareListener?.onShareCancel(summary)
        }

    }

    /**
     * 上报广告分享数据
     */
    fun reportAdShare(summary: IShareSummary) {
        // Looks up the ad by the summary's ad id and passes it to the ad tracker's onShare.
        val ad = BuzzAdServiceProvider.instance.getAdConfigService().getAd(summary.getAdId())
        getAdTrackerService().onShare(ad)
    }

    /**
     * @param summary 分享内容
     * @param needCache 是否缓存上下文，若需要缓存，后续的分享需要复用其生成的上下文 JSON
     * */
    fun handleSummary(summary: IShareSummary?, needCache: Boolean = false, call: (JSONObject) -> Unit) {

        // Returns without calling call for null or ad summaries and for channels unknown to
        // ShareChannelNames, so callers must not rely on the callback running.
        if(summary == null || summary.isAd()) return

        val shareChannelName = ShareChannelNames.getChannel(summary.getChannel())

       shareChannelName ?: return

        // 无需重新创建新的JSONObject对象
        if(needCache && cachedJson != null) {
            // Reuses the earlier JSON only when the caller asks for it and one has already been
            // built; otherwise a fresh one is built.
            call(cachedJson!!)
            return
        }
       BuzzEventHelper.asyncToJson(ShareEventReporter.buildRtShareEvent(
            this@ArticleShareAction,
            shareChannelName.getChannelName(),
            summary.getSharePosition(),
            summary.getEventName(),
            summary.getTrackType(),
            if (UrlGlobals.isBuzzFlavor) summary.getShareStyle() else null, summary.isOutShare(),
            summary.getExtraParams()
        )) {
            // Stored before call runs, so a later request with needCache = true gets this same
            // object.
            cachedJson = it
            call(it)
        }

    }

}

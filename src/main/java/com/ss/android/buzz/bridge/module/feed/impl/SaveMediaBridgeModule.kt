/*
 * Handles a save-media request from the bridge. It records download tracking parameters, then
 * works on the inner article of a repost or else the article itself. When that article's userRepin
 * is 1, the video download starts only if isDownloadable passes. Favorite is always called on the
 * outer article. The reply carries downloadType "gallery", "video" or an empty string. The
 * position from each call is kept in downloadPosition so that reportDownloadEvents can read it.
 */
package com.ss.android.buzz.bridge.module.feed.impl

import android.app.Activity
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.article.master.id.R
import com.ss.android.buzz.BuzzArticle
import com.ss.android.buzz.bridge.module.feed.FeedMediaBridgeModule
import com.ss.android.buzz.bridge.utils.BridgeEventUtils
import com.ss.android.buzz.bridge.utils.BridgeUtils
import com.ss.android.buzz.bridge.utils.FavoriteAndSaveUtil
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.util.VideoKeyDeduper
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.toast.ToastUtils
import org.json.JSONObject

class SaveMediaBridgeModule(
    val mEventParamHelper: EventParamHelper,
    val iVideoUtils: IVideoDownloadUtils
) : FeedMediaBridgeModule() {

    /**
     * Overwritten at the start of every call. A null position is put into the helper as null.
     */
    private var downloadPosition: String? = null

    override fun saveMediaBridge(bridgeContext: com.bytedance.sdk.bridge.model.c, content: String?, position: String?) {
        downloadPosition = position
        BridgeUtils.withParsedArticle(bridgeContext, content) { act, articleModel ->
            reportDownloadEvents(articleModel, act)
            // The media actions target the reposted inner article when there is one.
            val article = articleModel.repostArticle ?: articleModel
            if (article.userRepin == 1) {
                if (isDownloadable(act, article)) {
                    FavoriteAndSaveUtil.downloadVideo(
                        act,
                        article,
                        iVideoUtils,
                        mEventParamHelper
                    )
                }
            }
            // Favorite receives the outer article, not the unwrapped one, and runs whether or not
            // a download started.
            FavoriteAndSaveUtil.favorite(
                act,
                articleModel,
                mEventParamHelper,
                null
            )
            // A non-empty gallery wins over a video. Both checks look at the unwrapped article.
            val downloadUrl =
                if (!article.galleryList.isNullOrEmpty()) {
                    "gallery"
                } else if (!(article.video?.id.isNullOrEmpty())) {
                    "video"
                } else {
                    ""
                }
            bridgeContext.a(BridgeResult.a.a(JSONObject().apply { put("downloadType", downloadUrl) }, "success"))
        }
    }

    /**
     * The fixed enter_from and other values are put after putArticleParams, so they replace
     * whatever it set for those keys.
     */
    private fun reportDownloadEvents(article: BuzzArticle, act: Activity) {
        BridgeEventUtils.putArticleParams(mEventParamHelper, article, act)
        mEventParamHelper.put("enter_from", "click_search")
        mEventParamHelper.put("viewer_from", "channel")
        mEventParamHelper.put("favor_position", "channel")
        mEventParamHelper.put("download_position", downloadPosition)
    }

    /**
     * A null id yields "null.mp4" through the string template.
     */
    private fun toVideoFileName(og: String?) = "${og}.mp4"

    private fun isDownloadable(act: Activity, article: BuzzArticle): Boolean {
        // Every check but the key registration runs even after one fails, so the reported reason
        // is the last failing one.
        var enable = true
        var reason = ""
        if (!NetworkUtils.isNetworkAvailable(act)) {
            // Only the network failure shows a toast; the other failures are silent apart from the
            // tracking event.
            ToastUtils.show(act.getString(R.string.buzz_error_no_connections), 0)
            reason = "network_off"
            enable = false
        }
        if (!isDownloadEnabled(article)) {
            reason = "not_enable_download"
            enable = false
        }
        val status =
            iVideoUtils.getFileDownloadStatus(toVideoFileName(article.video?.id))
        if (status == IVideoDownloadUtils.FILEDOWNLOADSTATUS.FULL_DOWNLOAD) {
            reason = "already_downloaded"
            enable = false
        }
        // Registers the key as a side effect, so this check stays last and runs only once per
        // call, and only when every other check passed.
        if (enable && !VideoKeyDeduper.addVideoKey(toVideoFileName(article.video?.id))) {
            reason = "is_downloading"
            enable = false
        }
        // Fires on every check with the final result. The reason stays empty when the download is
        // allowed.
        EventTracker.track(
            BuzzEvents.RtCheckIfNeedDownload(
                mEventParamHelper,
                enable.toString(),
                reason
            )
        )
        return enable
    }

    /**
     * Only an explicit true from isSaveEnabled passes, and video share download must also be
     * enabled.
     */
    private fun isDownloadEnabled(
        article: BuzzArticle
    ) = (article.actionControl.isSaveEnabled() == true) && article.enableVideoShareDownload
}

package com.ss.android.buzz.bridge.utils

import android.app.Activity
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.application.callback.TrackerProvider
import com.ss.android.application.callback.onRepinChanged
import com.ss.android.buzz.BuzzArticle
import com.ss.android.buzz.videodowload.VideoDownloadManager
import com.ss.android.coremodel.ItemIdInfo
import com.ss.android.detailaction.DetailActionCallback
import com.ss.android.detailaction.DetailActionContext
import com.ss.android.detailaction.DetailActionItem
import com.ss.android.detailaction.OnActionSentListener
import com.ss.android.framework.statistic.params.EventParamHelper

/** The save (favourite) and video download of an article that a web page asks for. */
object FavoriteAndSaveUtil {
    private const val ACTION_SAVE = 4
    private const val ACTION_UNSAVE = 5

    /**
     * Sends the save the caller already marked on [article] (the page, or the caller, flipped its
     * userRepin): item action 4 when userRepin is 1, else 5 (unsave), and tells the article action
     * handler; [callback] hears the server's answer.
     */
    fun favorite(activity: Activity, article: BuzzArticle, helper: EventParamHelper, callback: DetailActionCallback?) {
        val save = article.userRepin == 1
        val action = if (save) ACTION_SAVE else ACTION_UNSAVE
        helper.put("favor_status", if (save) "favor" else "unfavor")
        ServiceLocator.getService(TrackerProvider::class.java).create(activity)
            .performAction(action, 0, ItemIdInfo(article.groupId, article.itemId, article.aggrType), null, true, 0,
                OnActionSentListener { success, _, _ ->
                    callback?.onActionSent(success, DetailActionItem(DetailActionContext(action)), action)
                })
        onRepinChanged(save, article.groupId)
    }

    /**
     * Downloads the article's video from its play address under "<video id>.mp4" (the key that the
     * save bridge checks with [utils]). The bridge calls this on the main thread, so the direct
     * address (a server request) is not asked for.
     */
    fun downloadVideo(activity: Activity, article: BuzzArticle, utils: IVideoDownloadUtils, helper: EventParamHelper) {
        val video = article.video ?: return
        val url = video.resolvePlayUrl(video.playUrl) ?: return
        helper.put("video_id", video.id)
        VideoDownloadManager.downloadVideo("${video.id}.mp4", url)
    }
}

package com.ss.android.application.article.video

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Player type 0: a YouTube video (its video id) plays in the YouTube app, which must be installed.
 */
class YoutubeVideoPlayer : BaseVideoController() {
    override fun getControllerType(): Int = 0

    override fun canPlay(context: Context?): Boolean = context != null && isSupported(context)

    /** Opens the YouTube app on the video [playUrl] (its id) names. */
    override fun play(playUrl: String?, playAddr: String?, isCacheSupport: Boolean) {
        val videoId = playUrl ?: currentArticle()?.mVideo?.id ?: return
        setPlayUrl(videoId)
        val context = renderView?.getView()?.context ?: return
        if (!isSupported(context)) return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$videoId"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        private const val YOUTUBE_PACKAGE = "com.google.android.youtube"

        /** Whether the YouTube app is installed. */
        @JvmStatic
        fun isSupported(context: Context): Boolean = try {
            context.packageManager.getPackageInfo(YOUTUBE_PACKAGE, 0)
            true
        } catch (e: Exception) {
            false
        }
    }
}

package com.bytedance.i18n.business.video.facade.service.common

import android.content.Context
import android.content.ServiceConnection
import com.ss.android.application.article.article.Article
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The video features that pages share: downloading a video to the device, and preloading the
 * videos a page is about to play.
 */
interface VideoCommonService {

    /** The kinds of download service a page can bind to. */
    enum class DownloadServiceType {
        DEFAULT_DOWNLOAD_HELPER
    }

    /**
     * Binds [connection] to the download service of [type]; it hears onServiceConnected once the
     * service is up. Returns whether the bind was made.
     */
    fun bindDownloadService(context: Context, connection: ServiceConnection, type: DownloadServiceType): Boolean

    fun getDownloader(): Downloader

    fun getVideoDownloader(): Downloader = getDownloader()

    fun getDownloadManager(): DownloadManager

    fun getPreloader(): Preloader

    fun getVideoPreloadHelper(): Preloader = getPreloader()

    fun getVideoPreloader(): Preloader = getPreloader()

    fun getPreloadConfig(): PreloadConfig

    fun getPlayUrlProvider(): PlayUrlProvider

    /** The app's video player (VideoCenter's). */
    fun getVideoPlayer(): com.ss.android.application.article.video.api.VideoPlayer

    /** The registered video download utility (VideoDownloadUtilsImpl). */
    fun getDownloadUtils(): com.ss.android.application.article.video.api.IVideoDownloadUtils? =
        com.bytedance.i18n.locator.ServiceLocator.getServiceOrNull(com.ss.android.application.article.video.api.IVideoDownloadUtils::class.java)
    /** A helper that follows the web page a screen plays videos in (one per screen). */
    fun getVideoHelper(): com.ss.android.application.article.video.VideoHelper = com.ss.android.application.article.video.VideoHelper()

    /** Whether the video [videoId] is on the device (downloaded), so that it plays offline. */
    fun checkVideo(videoId: String?): Boolean =
        getDownloadManager().getDownloadState(videoId) == DownloadManager.STATE_DONE

    /** The video engine's options (option id to value) as the server's settings give them. */
    fun getEngineConfig(): Map<Int, Int> = emptyMap()

    /** The video settings a page reads per video: [VideoConfig.getVideoType]. */
    fun getVideoConfig(): VideoConfig = object : VideoConfig {
        override fun getVideoType(videoId: String?): Int = getDownloadManager().getDownloadState(videoId)
    }

    /** The comment panel of a feed's video, made from the detail [intent] (its arguments are set by the page). */
    fun createCommentDialog(intent: android.content.Intent): com.ss.android.uilib.base.page.BaseDialogFragment? =
        com.ss.android.application.article.detail.newdetail.comment.CommentDialogFragment()

    /**
     * The comment panel [dialog] of the feed's video item [event] names was closed: the panel goes,
     * and the list scrolls back to the item (its position is its index in [items] after [headerCount]).
     */
    fun closeVideoComment(
        activity: android.app.Activity?,
        player: com.ss.android.application.article.video.api.VideoPlayer?,
        event: com.ss.android.application.article.video.event.VideoCommentCloseEvent,
        items: List<com.ss.android.application.article.article.ArticleItem>,
        fragmentManager: androidx.fragment.app.FragmentManager?,
        list: androidx.recyclerview.widget.RecyclerView?,
        dialog: com.ss.android.uilib.base.page.BaseDialogFragment?,
        headerCount: Int
    ) {
        if (dialog != null && dialog.isAdded) {
            dialog.dismissAllowingStateLoss()
        }
        val index = items.indexOfFirst { it.article != null && it.article.mGroupId == event.id }
        if (index >= 0) {
            list?.scrollToPosition(index + headerCount)
        }
    }

    /** Per-video settings. */
    interface VideoConfig {
        /** The kind of video [videoId] is for the share: its download state (2: on the device). */
        fun getVideoType(videoId: String?): Int
    }

    /** Saves a video to the device. */
    interface Downloader {
        /** Downloads [url] into the app's download folder as [fileName], off the main thread. */
        fun download(fileName: String, url: String?)
    }

    /** The state of the videos downloaded or being downloaded, by video key. */
    interface DownloadManager {
        /** One of [STATE_NONE], [STATE_DOWNLOADING], [STATE_DONE], [STATE_FAILED]. */
        fun getDownloadState(key: String?): Int

        companion object {
            const val STATE_NONE = 0
            const val STATE_DOWNLOADING = 1
            const val STATE_DONE = 2
            const val STATE_FAILED = 3
        }
    }

    /**
     * Keeps which videos are preloaded, by video key. Preloads asked for before [startPreload]
     * wait until it runs (at the end of the app's launch).
     */
    interface Preloader {
        /** Clears what was preloaded before. */
        fun initCache()

        /** Reads the preload settings (whether preloading is on). */
        fun loadSettings()

        /** Starts preloading, with the preloads that waited for it. */
        fun startPreload()

        fun preload(key: String?)

        fun preload(key: String?, url: String?)

        /** Preloads the video of [article] for the page ([eventParamHelper] may be null). */
        fun preload(context: Context?, article: Article?, eventParamHelper: EventParamHelper?)

        fun updatePreloadState(key: String?, preloaded: Boolean)

        fun isPreloaded(key: String?): Boolean
    }

    /** Finds the URL that an article's video plays from. */
    interface PlayUrlProvider {
        /** Emits the play URL of [article]'s video (empty when it has none), off the main thread. */
        fun fetchPlayUrl(article: Article): rx.Observable<String>
    }

    /** Whether videos are preloaded at all. */
    interface PreloadConfig {
        fun isEnabled(): Boolean
    }
}

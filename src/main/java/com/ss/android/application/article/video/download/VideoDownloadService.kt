package com.ss.android.application.article.video.download

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.bytedance.i18n.business.video.facade.service.common.VideoCommonService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.video.VideoServiceBinder
import com.ss.android.application.article.video.api.VideoDownloader
import com.ss.android.application.article.video.api.VideoService
import com.ss.android.buzz.video.VideoCoreModel
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The bound service that saves videos: a page binds to it (DownloadServiceConnector) and gets it
 * through its VideoServiceBinder. A video is saved as "<title>.mp4" through the downloader set on
 * it, else through the video service's own downloader.
 */
class VideoDownloadService : Service(), VideoService {
    private var alive = false
    private var downloader: VideoDownloader? = null

    override fun onCreate() {
        super.onCreate()
        alive = true
    }

    override fun onDestroy() {
        alive = false
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder = VideoServiceBinder(this)

    override fun isAlive(): Boolean = alive

    override fun getDownloader(): VideoDownloader? = downloader

    override fun setDownloader(downloader: VideoDownloader?) {
        this.downloader = downloader
    }

    override fun download(url: String?, title: String?, position: VideoCoreModel.Position?, eventParamHelper: EventParamHelper?) {
        if (url.isNullOrEmpty()) return
        val key = fileName(url, title)
        eventParamHelper?.put("download_position", position?.name)
        val downloader = downloader
        if (downloader != null) {
            downloader.downloadVideo(key, url)
        } else {
            ServiceLocator.getService(VideoCommonService::class.java).getDownloader().download(key, url)
        }
    }

    private var boundArticle: Article? = null

    /** The article whose video [download] saves when it is given none. */
    override fun bindArticle(article: Article?) {
        boundArticle = article
    }

    /** Saves [article]'s video (else the bound article's) under its title. */
    override fun download(article: Article?) {
        val target = article ?: boundArticle ?: return
        val video = target.mVideo ?: return
        download(video.cdnUrl, target.mTitle, null, null)
    }

    /** Saves the video to share from [downloadUrl] (else [videoUrl]), asked from [position]. */
    override fun shareVideo(videoUrl: String?, downloadUrl: String?, position: VideoCoreModel.Position, sourcePosition: String?) {
        val url = if (downloadUrl.isNullOrEmpty()) videoUrl else downloadUrl
        download(url, null, position, EventParamHelper(javaClass.name).apply { put("source_position", sourcePosition) })
    }

    /** A share was cancelled before its video was saved: the downloaders here cannot stop a started download, so its file stays. */
    override fun shareFile(url: String?) {}

    companion object {
        /** "<title>.mp4" with the characters a file name cannot hold replaced; the URL's last part without a title. */
        fun fileName(url: String, title: String?): String {
            val base = if (title.isNullOrBlank()) url.substringBefore('?').substringAfterLast('/') else title
            val name = base.replace(Regex("[\\\\/:*?\"<>|\\s]+"), "_").take(80).ifEmpty { "video" }
            return if (name.endsWith(".mp4")) name else "$name.mp4"
        }
    }
}

/*
 * Downloads videos by key into the video cache directory and tracks the downloads in progress in
 * two maps keyed by that key. downloadVideo rejects a key that is already downloading. Otherwise
 * it starts a download with the key as the file name, then records the download id and URL. The
 * listener posts progress and failure events to EventBus on the main thread and, on success or
 * failure, clears both map entries and the key in VideoKeyDeduper. getDownloadStatus checks only
 * whether a file with that name exists in the cache directory.
 */
package com.ss.android.buzz.videodowload

import android.util.Log
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.article.video.api.VideoDownloader
import com.ss.android.application.article.video.model.VideoDefinition
import com.ss.android.application.article.video.download.DownloadFailEvent
import com.ss.android.application.article.video.download.UpdateDownloadProgressEvent
import com.ss.android.application.social.StorageUtils
import com.ss.android.article.master.id.R
import com.ss.android.buzz.BuzzSharedPrefModel
import com.ss.android.buzz.util.VideoKeyDeduper
import com.ss.android.framework.AppInit
import com.ss.android.socialbase.downloader.downloader.ChunkCountCalculator
import com.ss.android.socialbase.downloader.downloader.Downloader
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.listener.AbsDownloadListener
import com.ss.android.socialbase.downloader.model.DownloadInfo
import com.ss.android.socialbase.downloader.utils.DownloadUtils
import com.ss.android.utils.kit.string.StringUtils
import com.ss.android.uilib.toast.ToastUtils
import org.greenrobot.eventbus.EventBus

object VideoDownloadManager : VideoDownloader {
    /** The manager, for Java callers. */
    @JvmField val instance = this

    /**
     * Nothing in this object changes this value, so every download is allowed on any network.
     */
    private var onlyWifi = false
    /**
     * Read from the saved downloader config on the first download and then kept for the rest of
     * the process.
     */
    val mRetryCount:Int by lazy {  BuzzSharedPrefModel.buzzVideoDownloaderConfig.getValue().run {
        retryCount
    } }

    /**
     * Maps each key to the id returned by the downloader; an entry here blocks a second download
     * of the same key.
     */
    var downloadingTasks = HashMap<String, Int>()
        private set

    /** The URL of each download in progress, by video key. */
    private val taskUrls = HashMap<String, String>()

    /** A download in progress: the definition (URL) it saves. */
    class DownloadTask(val definition: VideoDefinition)

    fun getInstance(): VideoDownloadManager = this

    /** The download in progress under [key], or null. */
    fun getTask(key: String?): DownloadTask? = key?.let { taskUrls[it] }?.let { DownloadTask(VideoDefinition(it)) }

    private val downloadListener = object : AbsDownloadListener() {
        override fun onProgress(downloadInfo: DownloadInfo?) {
            super.onProgress(downloadInfo)
            // Progress is posted only while the download is incomplete; onSuccess posts the final
            // progress.
            if (downloadInfo != null && downloadInfo.curBytes < downloadInfo.totalBytes) {
                EventBus.getDefault().post(UpdateDownloadProgressEvent(true, downloadInfo.name,
                    downloadInfo.totalBytes.toInt(), downloadInfo.curBytes.toInt()))
            }
        }

        override fun onSuccess(downloadInfo: DownloadInfo?) {
            super.onSuccess(downloadInfo)
            if (downloadInfo != null) {
                EventBus.getDefault().post(UpdateDownloadProgressEvent(true, downloadInfo.name,
                    downloadInfo.totalBytes.toInt(), downloadInfo.curBytes.toInt()))

                // The download name is the key passed to downloadVideo, so these removals free
                // that key for a new download.
                downloadingTasks.remove(downloadInfo.name)
                taskUrls.remove(downloadInfo.name)
                VideoKeyDeduper.removeVideoKey(downloadInfo.name)
            }
        }

        override fun onFailed(downloadInfo: DownloadInfo?, baseException: BaseException?) {
            super.onFailed(downloadInfo, baseException)
            if (downloadInfo != null) {
                EventBus.getDefault().post(DownloadFailEvent(true, baseException,downloadInfo.name))
                downloadingTasks.remove(downloadInfo.name)
                taskUrls.remove(downloadInfo.name)
                VideoKeyDeduper.removeVideoKey(downloadInfo.name)
            }
        }
    }

    /**
     * The chunk count comes from the saved config on every call and does not depend on the file
     * size.
     */
    private val retryStrategy = object : ChunkCountCalculator {
        override fun calculateChunkCount(totalBytes: Long): Int {
            return BuzzSharedPrefModel.buzzVideoDownloaderConfig.getValue().run {
                chunkCount
            }
        }
    }

    override fun downloadVideo(key: String, url: String) {
        if (downloadingTasks[key] != null) {
            // The duplicate is shown only in debug builds; otherwise the call returns silently.
            if (UrlGlobals.debugEnabled) ToastUtils.show("This Video is already downloading",0)
            return
        }
        ToastUtils.show(BaseApplication.getInst().getString(R.string.video_download_start),0)

        val folderPath = StorageUtils.getVideoCacheDir(AppInit.sApplication,true)
        val savePath = folderPath.absolutePath
        Log.d("downloadVideoByUrl","savePath $savePath")

        // Using the key as the file name is what lets getDownloadStatus find the finished file by
        // key.
        val downloadId = Downloader.with(AppInit.sApplication)
            .url(url)
            .name(key)
            .savePath(savePath)
            .onlyWifi(onlyWifi)
            .retryCount(mRetryCount)
            .chunkStrategy(retryStrategy)
            .mainThreadListener(downloadListener)
            .download()

        downloadingTasks[key] = downloadId
        taskUrls[key] = url
    }

    /**
     * Returns 2 when a file named key exists in the cache directory, including files left by
     * earlier runs, and 0 for an empty key or no file.
     */
    override fun getDownloadStatus(key: String): Int {
        return if (StringUtils.isEmpty(key)) {
            0
        } else {
            val folderPath = StorageUtils.getVideoCacheDir(AppInit.sApplication,true)
            if (DownloadUtils.isFileExist(folderPath.absolutePath, key, false)) 2 else 0
        }
    }
}

package com.ss.android.application.article.video.download

import com.bytedance.i18n.business.video.facade.service.common.VideoCommonService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.social.StorageUtils
import java.io.File

/**
 * Which videos are on the device: the files of the video cache folder and the downloads of the
 * video service, by file name (key).
 */
class VideoCacheManager private constructor() {

    /**
     * 2 when the file [key] is complete, 1 while it is being downloaded (or partly written), 0 when
     * there is none. [preferExternal] picks the external cache folder when it is mounted.
     */
    fun getFileStatus(key: String?, preferExternal: Boolean): Int {
        if (key.isNullOrEmpty()) return 0
        val state = ServiceLocator.getService(VideoCommonService::class.java).getDownloadManager().getDownloadState(key)
        if (state == VideoCommonService.DownloadManager.STATE_DOWNLOADING) return 1
        if (state == VideoCommonService.DownloadManager.STATE_DONE) return 2
        val file = File(StorageUtils.getVideoCacheDir(BaseApplication.getInst(), preferExternal), key)
        return if (file.isFile && file.length() > 0) 2 else 0
    }

    companion object {
        private val instance = VideoCacheManager()

        @JvmStatic
        fun getInstance(): VideoCacheManager = instance
    }
}

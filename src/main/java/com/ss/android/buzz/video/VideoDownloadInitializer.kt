/*
 * Startup service that, when started, registers the VideoDownloadManager object with
 * VideoDownloaderRegistry as a video downloader.
 */
package com.ss.android.buzz.video

import com.bytedance.i18n.business.framework.init.service.ServiceStartable
import com.ss.android.application.service.video.download.VideoDownloaderRegistry
import com.ss.android.buzz.videodowload.VideoDownloadManager

class VideoDownloadInitializer :ServiceStartable{
    override fun start() {
        VideoDownloaderRegistry.register(VideoDownloadManager)
    }
}

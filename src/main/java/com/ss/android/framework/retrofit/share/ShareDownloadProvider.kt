/*
 * Each call is forwarded unchanged to the matching ShareDownloadUtil method, so key formats and
 * download checks are defined there; callers get a key from getDownloadKey before checking it or
 * resolving a file Uri.
 */
package com.ss.android.framework.retrofit.share

import android.app.Activity
import android.net.Uri
import com.ss.android.application.article.share.download.ShareDownloadUtil

/**
 * proxy implementation of [ShareDownloadSource] using the public methods from [ShareDownloadUtil].
 */
class ShareDownloadProvider : ShareDownloadSource {
    override fun getDownloadKey(videoId: String): String {
        return ShareDownloadUtil.getShareVideoDownloadKey(videoId)
    }

    override fun checkDownloaded(key: String, activity: Activity): Boolean {
        return ShareDownloadUtil.isVideoDownloaded(key, activity)
    }

    override fun getFileUri(key: String): Uri {
        return ShareDownloadUtil.getFileUribyKey(key)
    }
}

/*
 * No-op ShareDownloadSource: every key maps to Uri.EMPTY, every download key is an empty string,
 * and nothing ever counts as downloaded.
 */
package com.ss.android.framework.retrofit.share

import android.app.Activity
import android.net.Uri

class EmptyShareDownloadProvider : ShareDownloadSource {
    override fun getFileUri(key: String): Uri {
        return Uri.EMPTY
    }

    override fun getDownloadKey(videoId: String): String {
        return ""
    }

    override fun checkDownloaded(key: String, activity: Activity): Boolean {
        return false
    }
}

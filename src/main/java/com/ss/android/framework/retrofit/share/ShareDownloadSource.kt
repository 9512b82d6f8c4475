package com.ss.android.framework.retrofit.share

import android.app.Activity
import android.net.Uri

/**
 * Where the videos downloaded for sharing are found: a video's download key, whether the file of
 * a key is on the device, and the Uri to hand to another app. Found through ServiceLocator.
 */
interface ShareDownloadSource {
    fun getDownloadKey(videoId: String): String

    fun checkDownloaded(key: String, activity: Activity): Boolean

    fun getFileUri(key: String): Uri

    /** [getDownloadKey] of [videoId] (none: the empty id), under the name the share channels use. */
    fun getDownloadUrl(videoId: String?): String = getDownloadKey(videoId ?: "")

    /** Whether the file of [key] is on the device, so a share can send it at once ([checkDownloaded]). */
    fun tryShare(key: String, activity: Activity): Boolean = checkDownloaded(key, activity)
}

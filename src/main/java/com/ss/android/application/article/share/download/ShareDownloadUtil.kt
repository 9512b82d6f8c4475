package com.ss.android.application.article.share.download

import android.app.Activity
import android.net.Uri
import com.ss.android.application.social.SocialFileHelper
import com.ss.android.framework.AppHolder
import com.ss.android.utils.file.AppFileProvider
import java.io.File

/**
 * Videos downloaded for sharing: each is saved in the app's download folder under its key, the
 * video id with ".mp4".
 */
object ShareDownloadUtil {

    private const val VIDEO_SUFFIX = ".mp4"

    @JvmStatic
    fun getShareVideoDownloadKey(videoId: String): String = videoId + VIDEO_SUFFIX

    /** True when the file of key is in the download folder; an empty key is never downloaded. */
    @JvmStatic
    fun isVideoDownloaded(key: String, activity: Activity): Boolean {
        if (key.isEmpty()) {
            return false
        }
        return File(SocialFileHelper.getDownloadDir(activity, true), key).exists()
    }

    /** The content Uri of the file of key, or Uri.EMPTY when it is not there or cannot be shared. */
    @JvmStatic
    fun getFileUribyKey(key: String): Uri {
        if (key.isEmpty()) {
            return Uri.EMPTY
        }
        val context = AppHolder.context ?: return Uri.EMPTY
        val file = File(SocialFileHelper.getDownloadDir(context, true), key)
        if (!file.exists()) {
            return Uri.EMPTY
        }
        return AppFileProvider.getUriForFile(context, file) ?: Uri.EMPTY
    }
}

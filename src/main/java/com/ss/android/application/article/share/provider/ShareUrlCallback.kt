package com.ss.android.application.article.share.provider

/** Whether a video's download link could be had. */
interface ShareUrlCallback {
    fun onSuccess()

    fun onFailure()
}

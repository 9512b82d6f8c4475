package com.ss.android.application.article.video.download

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection

/** Binds a page to the video download service ([VideoDownloadService]), creating it when needed. */
object DownloadServiceConnector {
    fun bindService(context: Context, connection: ServiceConnection): Boolean =
        context.bindService(Intent(context, VideoDownloadService::class.java), connection, Context.BIND_AUTO_CREATE)
}

/*
 * Starts an ApkDownloadTask only when useBackUpUrl is true; any Throwable raised while doing so is
 * caught and dropped, so this function never throws.
 */
package com.ss.android.common.util

import android.content.Context
import android.os.Build
import com.ss.android.common.util.apkdownload.ApkDownloadTask

fun startApkDownload(context: Context, useBackUpUrl: Boolean) {
    try {
        // With useBackUpUrl false, nothing is downloaded.
        if (useBackUpUrl) {
            val apkDownload =
                ApkDownloadTask(context)
            apkDownload.start()
        }
        // The SDK level is read but not used.
        Build.VERSION.SDK_INT
    } catch (ignored: Throwable) {
    }
}

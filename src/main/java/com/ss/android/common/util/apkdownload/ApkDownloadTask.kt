/*
 * start awaits the latest installer info and the target path on an api-pool coroutine, then calls
 * download and logs any exception. download streams into a .part file and renames it onto the
 * target only once the copy ends.
 */
package com.ss.android.common.util.apkdownload

import android.content.Context
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.kit.Logger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Downloads the latest app installer that the server names (ApkDownloadRepo) to
 * ApkDownloadHelper.getApkPath. A kept file is not downloaded again; a failed download leaves none.
 */
class ApkDownloadTask(context: Context) {
    private val appContext = context.applicationContext ?: context

    fun start() {
        GlobalScope.launch(ThreadPools.api()) {
            val link = ApkDownloadRepo.getLatestApkInfoAsync().await()?.link
            val path = ApkDownloadHelper.getApkPath(appContext)
            // A missing link or storage root ends the job silently, with nothing logged.
            if (link.isNullOrEmpty() || path == null) {
                return@launch
            }
            try {
                download(link, File(path))
            } catch (e: Exception) {
                Logger.log(TAG, e.toString())
            }
        }
    }

    private fun download(link: String, target: File) {
        // Any existing file counts as done; its content is not checked.
        if (target.exists()) {
            return
        }
        target.parentFile?.mkdirs()
        val part = File(target.path + ".part")
        client.newCall(Request.Builder().url(link).build()).execute().use { response ->
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                return
            }
            part.outputStream().use { out -> body.byteStream().copyTo(out) }
        }
        // A failed rename drops the part file, so the next start downloads anew.
        if (!part.renameTo(target)) {
            part.delete()
        }
    }

    companion object {
        private const val TAG = "ApkDownloadTask"
        /**
         * One client shared by every task.
         */
        private val client = OkHttpClient()
    }
}

/*
 * At init it schedules one background task that, after five seconds, may start an APK preload and
 * may delete a previously saved APK. Each action is gated by its own apkDownloadConfig flag.
 */
package com.ss.android

import androidx.appcompat.app.AppCompatActivity
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.common.util.startApkDownload
import com.ss.android.common.util.apkdownload.ApkDownloadHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.context.IUserContext
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BuzzUGUserContext : IUserContext {
    override fun onInit() {
        buzzAppDownloadPreload()
    }

    override fun onRelease() {
    }

    override fun onAccountChanged(accountId: Long) {

    }

    override fun onActivityCreated(activity: AppCompatActivity?) {

    }

    override fun onUserChanged(value: String?) {

    }

    override fun onSessionChanged(value: String?) {
    }

    override fun onLocaleChanged(locale: String) {
    }

    override fun getPriority(): IUserContext.Priority = IUserContext.Priority.NORMAL

    private fun buzzAppDownloadPreload() {
        // The scope is created on the spot and no handle to it is kept, so onRelease cannot cancel
        // the task.
        CoroutineScope(ThreadPools.commonExecutor).launch {
            // 5 * 1000 ms means the task waits 5 seconds.
            delay(5 * 1000)
            // Comparing with == true makes a null flag count as disabled.
            if ((BuzzSPModel.apkDownloadConfig.value as BuzzSPModel.ApkDownloadConfig).preloadEnable == true) {
                startApkDownload(BaseApplication.getInst(), true)
            }
            // The config is read again here, and the two flags are independent, so both branches
            // can run. The delete happens after startApkDownload returns.
            if ((BuzzSPModel.apkDownloadConfig.value as BuzzSPModel.ApkDownloadConfig).deleteOldApk == true) { // remove old apk
                // Any failure while resolving or deleting the path is swallowed, and the file
                // stays in place.
                try {
                    val path = ApkDownloadHelper.getApkPath(BaseApplication.getInst())
                    if (!path.isNullOrEmpty()) {
                        val file = File(path)
                        if (file.exists()) {
                            file.delete()
                        }
                    }
                } catch (ignore: Exception) {
                }
            }
        }
    }
}

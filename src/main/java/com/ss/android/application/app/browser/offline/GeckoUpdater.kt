package com.ss.android.application.app.browser.offline

import android.content.Context
import android.util.Log
import com.bytedance.ies.geckoclient.GeckoClient
import java.io.File

/**
 * Keeps the offline packages' channels ready. No package is downloaded here (the package SDK is
 * not in the app): a channel's folder is made under the root, so a package unpacked there is
 * found, and the channels asked for are remembered.
 */
object GeckoUpdater {
    private const val TAG = "GeckoUpdater"

    private val channels = LinkedHashSet<String>()

    /** The package SDK's client; the SDK is not in the app, so there is none and pages use their bundled copies. */
    @JvmStatic
    var geckoClient: GeckoClient? = null

    /** True once a channel was set up in this process. */
    @JvmStatic
    @Volatile
    var isInitialized: Boolean = false
        private set

    /** Sets up [channel]'s folder (root/key/channel) when the offline setting is on. */
    @JvmStatic
    fun updateChannel(context: Context?, channel: String?) {
        if (context == null || channel.isNullOrEmpty()) {
            return
        }
        if (GeckoClientSettingModel.getInstance().mEnable.value != true) {
            return
        }
        val dir = File(File(context.filesDir, "offline"), GeckoConfig.accessKey + File.separator + channel)
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "cannot make $dir")
            return
        }
        synchronized(channels) { channels.add(channel) }
        isInitialized = true
    }
}

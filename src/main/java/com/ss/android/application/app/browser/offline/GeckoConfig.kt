package com.ss.android.application.app.browser.offline

import com.ss.android.framework.AppHolder
import java.io.File

/**
 * Where the offline web packages live and which pages may be answered from them.
 */
object GeckoConfig {
    /** The key of this app's packages: the folder under the root that holds its channels. */
    const val accessKey = "offline_web"

    /** The packages' root folder, in the app's files folder; null before the Application exists. */
    @JvmStatic
    fun getOfflineDir(): File? = AppHolder.appContext?.let { File(it.filesDir, "offline") }

    /** The URL patterns (regular expressions) of the pages that may come from a package: web pages only. */
    @JvmStatic
    fun getWhitelistPatterns(): List<String> = listOf("^https?://.+")
}

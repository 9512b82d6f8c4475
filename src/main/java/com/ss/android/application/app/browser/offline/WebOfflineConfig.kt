package com.ss.android.application.app.browser.offline

/**
 * The offline packages' places on disk, as the web bridge names them.
 */
object WebOfflineConfig {
    /** The packages' root folder as a path; empty before the Application exists. */
    @JvmStatic
    fun GetOfflineRootPath(): String = GeckoConfig.getOfflineDir()?.absolutePath ?: ""

    /** The folder under the root that holds this app's channels. */
    @JvmStatic
    fun getGeckoKey(): String = GeckoConfig.accessKey
}

package com.ss.android.application.article.share.base

/**
 * The app's share switches: the share mode, whether the user authorized sharing to social apps, and
 * the entrance a share was started from. One instance lives for the app.
 */
class ShareConfigHolder private constructor() {

    @Volatile
    private var shareMode: Int = SHARE_MODE_DEFAULT

    @Volatile
    private var authorized: Boolean = false

    @Volatile
    private var processEntrance: Int = 0

    /** How shares are made: [SHARE_MODE_DEFAULT] (image with text) or [SHARE_MODE_TEXT]. */
    fun getShareMode(): Int = shareMode

    fun setShareMode(mode: Int) {
        shareMode = mode
    }

    fun isAuthorized(): Boolean = authorized

    fun setAuthorized(authorized: Boolean) {
        this.authorized = authorized
    }

    /** The entrance (0 none) the current share flow was started from; reported with the share. */
    fun getProcessEntrance(): Int = processEntrance

    fun setProcessEntrance(entrance: Int) {
        processEntrance = entrance
    }

    companion object {
        const val SHARE_MODE_DEFAULT = 0
        const val SHARE_MODE_TEXT = 1

        private val holder by lazy { ShareConfigHolder() }

        @JvmStatic
        fun getInstance(): ShareConfigHolder = holder
    }
}

package com.ss.android.application.social.auth

import com.ss.android.utils.kit.Logger

/**
 * Marks social sign-in as set up, once: [isInitialized] tells the sign-in screens that the
 * platforms may be offered.
 */
class SocialInitServiceImpl : SocialInitService {

    override fun init() {
        if (initialized) {
            return
        }
        initialized = true
        Logger.d(TAG, "social sign-in set up")
    }

    companion object {
        private const val TAG = "SocialInit"

        @Volatile
        private var initialized = false

        @JvmStatic
        fun isInitialized(): Boolean = initialized
    }
}

package com.ss.android.application.article.share.base

import com.ss.android.detailaction.DetailActionContext

/** Remembers the last action taken on a share panel and when, for the share result that follows. */
class ShareActionRecorder private constructor() {
    @Volatile
    var lastAction: DetailActionContext? = null
        private set

    @Volatile
    var lastActionTime: Long = 0L
        private set

    fun record(action: DetailActionContext?) {
        lastAction = action
        lastActionTime = System.currentTimeMillis()
    }

    companion object {
        private val shared = ShareActionRecorder()

        @JvmStatic
        fun getInstance(): ShareActionRecorder = shared
    }
}

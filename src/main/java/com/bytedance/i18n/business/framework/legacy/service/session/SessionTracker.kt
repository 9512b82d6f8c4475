package com.bytedance.i18n.business.framework.legacy.service.session

import android.content.Context
import java.util.UUID

/**
 * The app's usage session: attach starts one the first time a request is built (and again after
 * [SESSION_TIMEOUT_MS] without one), so the requests of one session share an id.
 */
object SessionTracker {
    const val SESSION_TIMEOUT_MS = 30 * 60 * 1000L

    interface Delegate {
        fun attach(context: Context?)
        fun getSessionId(): String?
    }

    private val delegate = object : Delegate {
        @Volatile private var sessionId: String? = null
        @Volatile private var lastSeen = 0L

        override fun attach(context: Context?) {
            val now = System.currentTimeMillis()
            synchronized(this) {
                if (sessionId == null || now - lastSeen > SESSION_TIMEOUT_MS) {
                    sessionId = UUID.randomUUID().toString()
                }
                lastSeen = now
            }
        }

        override fun getSessionId(): String? = sessionId
    }

    @JvmStatic
    fun getInstance(): Delegate = delegate
}

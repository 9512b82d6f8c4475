package com.ss.android.application.app.core

import java.util.concurrent.atomic.AtomicInteger

/**
 * Keeps what the last API responses told: the last status code, URL and server time (Date header),
 * how many failed in a row, and the session id the server last set.
 */
class ResponseTracker private constructor() {
    @Volatile var lastCode: Int = 0
        private set
    @Volatile var lastUrl: String? = null
        private set
    @Volatile var lastServerDate: String? = null
        private set
    @Volatile var lastResponseTime: Long = 0
        private set
    @Volatile var session: String? = null
        private set
    private val failures = AtomicInteger()

    fun recordResponse(response: retrofit2.Response<*>?) {
        if (response == null) return
        lastCode = response.code()
        lastUrl = response.raw().request().url().toString()
        lastServerDate = response.headers().get("Date")
        lastResponseTime = System.currentTimeMillis()
        if (response.isSuccessful) failures.set(0) else failures.incrementAndGet()
    }

    fun recordSession(session: String?) {
        this.session = session
    }

    /** How many responses in a row were not successful. */
    fun getFailureCount(): Int = failures.get()

    companion object {
        private val INSTANCE = ResponseTracker()

        @JvmStatic
        fun getInstance(): ResponseTracker = INSTANCE
    }
}

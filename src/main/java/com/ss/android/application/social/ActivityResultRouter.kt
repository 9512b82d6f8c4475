package com.ss.android.application.social

import android.content.Intent
import java.util.concurrent.ConcurrentHashMap

/**
 * Hands an activity result to the handler registered for its request code (the sign-in SDKs
 * each register theirs while their flow runs).
 */
object ActivityResultRouter {
    private val handlers = ConcurrentHashMap<Int, ActivityResultHandler>()

    @JvmStatic
    fun register(requestCode: Int, handler: ActivityResultHandler) {
        handlers[requestCode] = handler
    }

    @JvmStatic
    fun unregister(requestCode: Int) {
        handlers.remove(requestCode)
    }

    /** True when a handler took the result. */
    @JvmStatic
    fun dispatch(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        handlers[requestCode]?.onActivityResult(requestCode, resultCode, data) ?: false
}

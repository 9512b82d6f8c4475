/*
 * Runs the set controller's init once; the lock and the flag make repeated or concurrent calls
 * return without running it again.
 */
package com.ss.android.application.controller

import android.content.Context

/** Holds the app's controller; [controller] must be set before [init] runs. */
object AppControllerHolder {
    @JvmField
    @Volatile
    var controller: AppController? = null

    @Volatile
    private var initialized = false

    @JvmStatic
    fun init(context: Context) {
        val c = controller ?: throw IllegalStateException("AppControllerHolder.controller is not set")
        synchronized(this) {
            // initialized is set only after c.init returns, so an init that throws leaves it false
            // and the next call tries again.
            if (initialized) return
            c.init(context)
            initialized = true
        }
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized
}

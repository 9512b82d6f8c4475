package com.ss.android.framework.impression

/**
 * Where impression recording is turned on and off.
 */
interface ImpressionRegistry {
    fun isActive(): Boolean

    fun start()

    fun stop()
}

package com.ss.android.framework.imageloader.base

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Whether the image loader's services are set up, and the lock that one set-up holds.
 */
object ImageLoaderInitState {
    @JvmField
    val initialized = AtomicBoolean(false)

    @JvmField
    val lock = Any()
}

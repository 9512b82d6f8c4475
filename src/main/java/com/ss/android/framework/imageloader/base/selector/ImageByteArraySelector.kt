package com.ss.android.framework.imageloader.base.selector

import kotlinx.coroutines.Deferred
import java.util.concurrent.ConcurrentHashMap

/**
 * Image bytes that came in ahead of their load (preloaded in an API response), by image uri. An
 * image load asks here first and waits on the bytes instead of fetching the uri again.
 */
object ImageByteArraySelector {

    private val preloaded = ConcurrentHashMap<String, Deferred<ByteArray>>()

    /** Registers the bytes that will come for uri; a later registration replaces an earlier one. */
    fun register(uri: String, bytes: Deferred<ByteArray>) {
        preloaded[uri] = bytes
    }

    /** Forgets the bytes of uri, once they are no longer worth keeping. */
    fun remove(uri: String) {
        preloaded.remove(uri)
    }
}

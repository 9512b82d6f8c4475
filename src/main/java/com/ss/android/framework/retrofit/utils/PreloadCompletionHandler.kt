package com.ss.android.framework.retrofit.utils

import com.ss.android.framework.retrofit.interceptor.ImageRange
import com.ss.android.utils.kit.Logger
import kotlinx.coroutines.CompletableDeferred

/**
 * Runs when one preloaded image's bytes are settled: logs how the image ended (read, failed or
 * cancelled), so a loader waiting on the uri can be traced.
 */
class PreloadCompletionHandler(
    private val deferred: CompletableDeferred<ByteArray>,
    private val range: ImageRange
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        if (cause == null) {
            Logger.debug(TAG, "preloaded ${range.uri}: ${range.length} bytes")
        } else {
            Logger.debug(TAG, "preload of ${range.uri} ended without bytes: ${cause.message}")
            // A waiter must not hang on an image whose bytes will never come.
            deferred.cancel()
        }
    }

    private companion object {
        const val TAG = "OkHttpUrlsFetcher"
    }
}

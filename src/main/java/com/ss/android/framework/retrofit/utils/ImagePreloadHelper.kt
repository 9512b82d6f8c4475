/*
 * Splits one response body into a gzip-compressed main stream followed by preloaded image bytes,
 * as described by a HeaderPreload JSON header. openPreloadStream reads the main stream's bytes at
 * once and returns them as an in-memory InputStream. A background coroutine then reads each image
 * from the same source and hands it to ImageByteArraySelector under its URI.
 */
package com.ss.android.framework.retrofit.utils

import android.util.Log
import com.google.gson.JsonSyntaxException
import com.ss.android.framework.imageloader.base.selector.ImageByteArraySelector
import com.ss.android.framework.retrofit.interceptor.HeaderPreload
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.kit.Logger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.internal.Util
import okio.BufferedSource
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.GZIPInputStream

object ImagePreloadHelper {

    /**
     * Null or malformed JSON yields null instead of throwing.
     */
    fun parseHeaderPreload(headerPreloadJson: String?): HeaderPreload? {
        return try {
            headerPreloadJson?.let {
                parseHeaderPreloadJson(it)
            }
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    private fun parseHeaderPreloadJson(headerPreloadJson: String): HeaderPreload =
        GsonProvider.getDefaultGson().fromJson(headerPreloadJson, HeaderPreload::class.java)

    @Throws(IOException::class)
    fun openPreloadStream(bufferedSource: BufferedSource, headerPreload: HeaderPreload): InputStream {
        val bytes = try {
            // The main stream is read first because the source is only read forward; on failure
            // the source is closed and the error is rethrown.
            bufferedSource.readByteArray(headerPreload.stream!!.length)
        } catch (e: IOException) {
            Util.closeQuietly(bufferedSource)
            throw e
        }
        val preloadStream = GZIPInputStream(
            ByteArrayInputStream(bytes)
        )

        GlobalScope.launch(ThreadPools.getApiExecutor()) {
            try {
                // Images are read in ascending offset order to match the forward-only source, so
                // offsets 900 and 400 are read as 400 then 900. Each deferred is registered before
                // its bytes are read, so consumers can wait on it.
                headerPreload.images?.data
                    ?.sortedBy { it.offset }?.map {
                        it to CompletableDeferred<ByteArray>().also { deferred ->
                            it.uri?.let { uri -> ImageByteArraySelector.register(uri, deferred) }
                        }
                    }?.onEach { (imageRange, imageBytes) ->
                        imageBytes.invokeOnCompletion(PreloadCompletionHandler(imageBytes, imageRange))
                        val bytes = bufferedSource.readByteArray(imageRange.length)
                        imageBytes.complete(bytes)
                    }?.let { images ->
                        // keep the preloaded bytes available for a while, then release them
                        delay(2000)

                        // After 2000 ms the URIs are removed from the selector. The source is
                        // closed afterwards whether or not reading succeeded, which leaves the
                        // returned stream unaffected because it holds its own copy of the bytes.
                        images.forEach { (imageRange, _) ->
                            Logger.debug("OkHttpUrlsFetcher", "purging ImageByteArraySelector")
                            ImageByteArraySelector.remove(imageRange.uri!!)
                        }
                    }
            } catch (e: Exception) {
                Log.e("ImagePreloadInterceptor", "", e)
            }

            Util.closeQuietly(bufferedSource)
        }

        return preloadStream
    }
}

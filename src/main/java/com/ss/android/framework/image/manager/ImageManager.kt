/*
 * Fetches images into local files in three ways. download() blocks and writes to a path the caller
 * gives. downloadImage() runs on the shared API executor, writing into the cache under an MD5-hex
 * name of the URL and reusing a non-empty cached file unless forced. load() hands the URL to
 * Glide's download-only cache and reports on the main thread. The two downloads share fetch, which
 * streams the HTTP body into a per-thread temp file and renames it into place.
 */
package com.ss.android.framework.image.manager

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ss.android.framework.image.service.ImageService
import com.ss.android.framework.image.service.download.ImageDownloadCallback
import com.ss.android.network.threadpool.ThreadPoolExecutors
import com.ss.android.utils.kit.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

/**
 * Images as files: downloads by URL over OkHttp into the app's cache ("image_manager" under the
 * cache folder, one file per URL) or into a given place, and loads through Glide's download cache.
 */
class ImageManager private constructor(context: Context) : ImageService {

    /**
     * The application context is kept rather than the caller's, so the process-wide instance holds
     * no activity.
     */
    private val appContext: Context = context.applicationContext

    /**
     * Computed on each access, so nothing is created here; fetch makes the folder when it first
     * writes into it.
     */
    private val cacheDir: File
        get() = File(appContext.cacheDir, CACHE_FOLDER)

    /** The file that an earlier download of url left in the cache, or null. */
    fun getCachedFile(url: String?): File? {
        if (url.isNullOrEmpty()) {
            return null
        }
        val file = File(cacheDir, keyOf(url))
        // A zero-length file counts as absent, so an empty earlier result is fetched again.
        return if (file.isFile && file.length() > 0) file else null
    }

    /**
     * Downloads url into dir/name, blocking. Gives the file, or null when the download failed (the
     * failure is logged and no partial file is left).
     */
    fun download(url: String?, dir: String?, name: String?): File? {
        if (url.isNullOrEmpty() || dir.isNullOrEmpty() || name.isNullOrEmpty()) {
            return null
        }
        return try {
            // fetch turns a malformed URL into an IOException too, so a bad URL also gives null
            // here.
            fetch(url, File(dir, name))
        } catch (e: IOException) {
            Logger.warn(LOG_TAG, "download $url failed: $e")
            null
        }
    }

    /**
     * Downloads url into the cache in the background, or takes the cached file unless
     * forceRefresh, and tells the callback on that background thread. activity may be null.
     */
    fun downloadImage(activity: Activity?, url: String?, callback: ImageDownloadCallback?, forceRefresh: Boolean) {
        ThreadPoolExecutors.apiExecutor.execute {
            // The cache check also runs on the executor thread, so the callback is never called on
            // the caller's thread.
            val cached = if (forceRefresh) null else getCachedFile(url)
            if (cached != null) {
                callback?.onSuccess(cached)
                return@execute
            }
            try {
                if (url.isNullOrEmpty()) {
                    // An empty url reaches onError like a failed download instead of being
                    // dropped.
                    throw IOException("empty image url")
                }
                val file = fetch(url, File(cacheDir, keyOf(url)))
                callback?.onSuccess(file)
            } catch (e: IOException) {
                callback?.onError(url, e)
            }
        }
    }

    /** Same as [load]; the image always comes as a file of the download cache ([asFile]). */
    fun load(context: Context, url: String?, listener: ImageService.ImageLoadListener?, asFile: Boolean) = load(context, url, listener)

    /** Loads the image through Glide's download cache; the listener is told on the main thread. */
    override fun load(context: Context, url: String?, listener: ImageService.ImageLoadListener?) {
        if (url.isNullOrEmpty()) {
            // Posted even for this immediate failure, so the listener is never called from inside
            // load itself.
            mainHandler.post { listener?.onLoadFailed(url, IOException("empty image url")) }
            return
        }
        Glide.with(context.applicationContext)
            .downloadOnly()
            .load(url)
            .listener(object : RequestListener<File> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>?,
                    isFirstResource: Boolean
                ): Boolean {
                    val error: Throwable = e ?: IOException("image load failed: $url")
                    mainHandler.post { listener?.onLoadFailed(url, error) }
                    // Returning true tells Glide the failure is handled, so it is not passed on to
                    // the submitted target.
                    return true
                }

                override fun onResourceReady(
                    resource: File?,
                    model: Any?,
                    target: Target<File>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    mainHandler.post {
                        // A ready event with no file is reported as a failure, so onLoadSuccess
                        // only ever receives a non-null file.
                        if (resource != null) {
                            listener?.onLoadSuccess(resource)
                        } else {
                            listener?.onLoadFailed(url, IOException("image load failed: $url"))
                        }
                    }
                    return true
                }
            })
            .submit()
    }

    @Throws(IOException::class)
    private fun fetch(url: String, target: File): File {
        val builder = try {
            Request.Builder().url(url).get()
        } catch (e: IllegalArgumentException) {
            // OkHttp rejects a malformed URL with IllegalArgumentException; rethrowing it as
            // IOException lets callers handle one exception type.
            throw IOException("invalid image url: $url", e)
        }
        // The header is added only when ImageManagerOptions has a non-empty app name, e.g. "News
        // image-manager".
        ImageManagerOptions.get().userAgent()?.let { builder.header("User-Agent", it) }
        val request = builder.build()
        httpClient.newCall(request).execute().use { response ->
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                throw IOException("HTTP " + response.code() + " for " + url)
            }
            target.parentFile?.mkdirs()
            // The thread id in the name keeps two threads fetching the same URL from writing into
            // one temp file; each renames its own complete copy.
            val temp = File(target.path + "." + Thread.currentThread().id + ".tmp")
            try {
                body.byteStream().use { input -> temp.outputStream().use { output -> input.copyTo(output) } }
                // The old file is removed first because File.renameTo may not replace an existing
                // file.
                if (target.exists()) {
                    target.delete()
                }
                if (!temp.renameTo(target)) {
                    throw IOException("cannot move image to $target")
                }
            } finally {
                // After a successful rename the temp path no longer exists, so this delete only
                // clears a partial copy left by a failed copy or rename.
                temp.delete()
            }
        }
        return target
    }

    companion object {
        private const val LOG_TAG = "ImageManager"
        private const val CACHE_FOLDER = "image_manager"

        /**
         * One client, with 15 s connect and 30 s read timeouts, serves every download and is built
         * on the first one.
         */
        private val httpClient: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
        }

        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        @Volatile
        private var shared: ImageManager? = null

        @JvmStatic
        fun getInstance(context: Context): ImageManager {
            // Double-checked locking on the volatile field: the first caller's context builds the
            // instance, and contexts passed later are not used.
            return shared ?: synchronized(this) {
                shared ?: ImageManager(context).also { shared = it }
            }
        }

        @JvmStatic
        fun with(context: Context): ImageManager = getInstance(context)

        @JvmStatic
        fun getLogTag(): String = LOG_TAG

        private fun keyOf(url: String): String {
            val digest = MessageDigest.getInstance("MD5").digest(url.toByteArray(Charsets.UTF_8))
            // BigInteger(1, ...) keeps the value non-negative, and %032x pads it with leading
            // zeros, so every key is 32 hex characters even when the digest starts with zero
            // bytes.
            return String.format("%032x", BigInteger(1, digest))
        }
    }
}

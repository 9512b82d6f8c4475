package com.ss.android.article.ugc.service.impl

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.article.ugc.service.VeService
import com.ss.android.article.ugc.upload.ttuploader.TtUploaderService
import com.ss.android.framework.AppHolder
import com.ss.ttuploader.TTMediaUploader
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * The VeService of the app: takes the key frame with the platform's MediaMetadataRetriever (the
 * first frame, as a JPEG beside the video's cache dir) and puts it on the server with the upload
 * SDK's uploader (its uri, or null without one), and remembers which videos were asked to be
 * loaded. One frame is made per task id.
 */
class FrameVeService : VeService {
    private val frames = ConcurrentHashMap<String, Deferred<String?>>()
    private val loaded = ConcurrentHashMap.newKeySet<String>()

    override fun getKeyFrameUriAsync(taskId: String, videoPath: String): Deferred<String?> {
        if (videoPath.isEmpty()) return CompletableDeferred(null)
        return frames.getOrPut(taskId) {
            GlobalScope.async(Dispatchers.IO) { extractFrame(taskId, videoPath) }
        }
    }

    override fun loadAsync(commonParams: String?, videoId: String) {
        loaded.add(videoId)
    }

    /** The platform's frame retriever needs no set-up, so this service is always ready. */
    override fun isReady(): Boolean = true

    override suspend fun awaitReady(): Boolean = true

    /** Whether [loadAsync] was called for [videoId]. */
    fun isLoaded(videoId: String): Boolean = videoId in loaded

    private fun extractFrame(taskId: String, videoPath: String): String? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(videoPath)
            val frame = retriever.getFrameAtTime(0) ?: return null
            val video = File(videoPath)
            val dir = File(video.parentFile ?: File(System.getProperty("java.io.tmpdir") ?: "."), "keyframes")
            if (!dir.exists() && !dir.mkdirs()) return null
            val out = File(dir, "keyframe_${taskId.hashCode().toUInt()}.jpg")
            FileOutputStream(out).use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            // The post names its cover by the server's uri, so the frame goes up with the uploader.
            val uploader = AppHolder.appContext?.let { ServiceLocator.getServiceOrNull(TtUploaderService::class.java)?.obtainUploader(it) }
            (uploader as? TTMediaUploader)?.uploadImage(out, "image/jpeg")
        } catch (e: RuntimeException) {
            null
        } catch (e: IOException) {
            null
        } finally {
            try {
                retriever.release()
            } catch (ignored: Exception) {
            }
        }
    }
}

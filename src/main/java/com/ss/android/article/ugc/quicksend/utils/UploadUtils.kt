/*
 * Holds helpers for the quick-send upload flow. One pair round-trips a Parcelable through a byte
 * array. Another pair probes image or video dimensions, falling back from metadata to a second
 * source. The rest are readiness checks for the network, the uploader and the VE service. The
 * media probes return null instead of throwing, and they release their MediaMetadataRetriever in
 * finally blocks.
 */
package com.ss.android.article.ugc.quicksend.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.article.ugc.service.VeService
import com.ss.android.article.ugc.upload.service.UploadService
import com.ss.android.article.ugc.upload.ttuploader.TtUploaderService
import com.ss.android.framework.AppInit
import com.ss.android.network.utils.NetworkUtils
import java.io.File

fun Parcelable.toByteArray(): ByteArray {
    val parcel = Parcel.obtain()
    writeToParcel(parcel, 0)
    // The bytes have to be read out before recycle, because recycle hands the parcel back to the
    // pool.
    val bytes = parcel.marshall()
    parcel.recycle()
    return bytes
}

fun <T : Parcelable?> ByteArray.toParcelable(creator: Parcelable.Creator<T>): T? {
    val parcel = Parcel.obtain()
    return try {
        parcel.unmarshall(this, 0, this.size)
        // unmarshall leaves the read position at the end of the data, so it is rewound here.
        // Without this, the creator would read nothing useful.
        parcel.setDataPosition(0)
        creator.createFromParcel(parcel)
    } catch (e: Exception) {
        // Any failure to rebuild the object yields null. The parcel is still recycled in finally.
        null
    } finally {
        parcel.recycle()
    }
}

fun String.extractImageResolution(): Pair<Int, Int>? {
    // Unreadable or missing paths return null before any decoder is opened.
    if (!isFilePathReadable(this)) return null

    var resolution: Pair<Int, Int>? = null
    val mediaMetadataRetriever = MediaMetadataRetriever()
    try {
        mediaMetadataRetriever.setDataSource(this)
        val width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_IMAGE_WIDTH)
        val height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_IMAGE_HEIGHT)
        resolution = if (width != null && height != null) {
            // A non-numeric metadata value throws here. The catch swallows it, and resolution
            // stays null, so the BitmapFactory fallback below runs.
            Pair(width.toInt(), height.toInt())
        } else {
            null
        }
    } catch (e: Exception) {
        // ignore
    } finally {
        runCatching { mediaMetadataRetriever.release() }
    }
    if (resolution == null) {
        val options = BitmapFactory.Options().apply {
            // Only the header is decoded, so no pixel memory is allocated. On failure outWidth and
            // outHeight stay non-positive, which the check below turns into null.
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(this, options)
        resolution = if (options.outWidth > 0 && options.outHeight > 0) {
            Pair(options.outWidth, options.outHeight)
        } else {
            null
        }
    }
    return resolution
}

fun String.extractVideoResolution(): Pair<Int, Int>? {
    val mediaMetadataRetriever = MediaMetadataRetriever()
    return try {
        val videoFile = File(this)
        mediaMetadataRetriever.setDataSource(videoFile.absolutePath)
        val videoWidth = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
        val videoHeight = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
        val rotation = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)

        if (videoWidth != null && videoHeight != null) {
            // For rotated video, width and height are swapped to give the displayed size. For
            // example, 1920x1080 with rotation "90" returns (1080, 1920).
            if (rotation == "90" || rotation == "270") {
                Pair(videoHeight.toInt(), videoWidth.toInt())
            } else {
                Pair(videoWidth.toInt(), videoHeight.toInt())
            }
        } else {
            // When size metadata is missing, the first frame is measured instead. A null frame
            // fails on the width access, is caught below, and gives null.
            val frameBitmap = mediaMetadataRetriever.getFrameAtTime(0)
            val frameWidth = frameBitmap.width
            val frameHeight = frameBitmap.height
            frameBitmap.recycle()
            if (frameWidth != 0 && frameHeight != 0) {
                Pair(frameWidth, frameHeight)
            } else {
                null
            }
        }
    } catch (e: Exception) {
        null
    } finally {
        runCatching { mediaMetadataRetriever.release() }
    }
}

fun isNetworkAvailable(): Boolean {
    return NetworkUtils.isNetworkAvailable(AppInit.sApplication)
}

fun isAppUploadServiceAvailable(): Boolean {
    return isUploadServiceAvailable(AppInit.sApplication)
}

fun isFilePathReadable(filePath: String): Boolean {
    val file = try {
        File(filePath)
    } catch (e: Exception) {
        null
    }
    // Returns false both when the File cannot be constructed and when the file is not a readable
    // regular file.
    return file?.let { isFileReadable(it) } ?: false
}

fun isFileReadable(file: File): Boolean {
    return try {
        file.exists() && file.isFile && file.canRead()
    } catch (e: Exception) {
        return false
    }
}

/**
 * Returns false when no VeService is registered. Otherwise it returns at once if the service is
 * ready, or suspends on awaitReady until the service answers.
 */
suspend fun isVeServiceReady(): Boolean {
    val veService = ServiceLocator.getServiceOrNull(VeService::class.java)
    return if (veService != null && veService.isReady()) {
        true
    } else {
        veService?.awaitReady() ?: false
    }
}

fun isUploadServiceAvailable(ctx: Context): Boolean {
    // When no uploader can be obtained, UploadService is initialized and false is returned, so the
    // caller sees the service as unavailable on this call.
    if (ServiceLocator.getService(TtUploaderService::class.java).obtainUploader(ctx) == null) {
        ServiceLocator.getService(UploadService::class.java).initialize()
        return false
    }
    return true
}

package com.bytedance.testchooser

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import com.bytedance.mediachooser.ChooserOption
import com.bytedance.mediachooser.MediaChooserType
import com.bytedance.testchooser.model.ChooserMedia
import com.bytedance.testchooser.model.ImageMedia
import com.bytedance.testchooser.model.ProcessedMedia
import com.bytedance.testchooser.model.VideoMedia
import com.ss.android.framework.statistic.StatisticReporter
import java.io.File

/**
 * Loads the chooser's pictures and videos from MediaStore through the ContentResolver, newest first.
 * Blocking: callers run it off the main thread.
 */
object MediaLoader {
    /** The picture types that a post can carry; others are left out when the mime type is filtered. */
    val SUPPORTED_IMAGE_TYPES = setOf("image/jpeg", "image/jpg", "image/png", "image/gif", "image/webp", "image/bmp")

    private const val DATE_TAKEN = "datetaken"
    private const val DURATION = "duration"

    /** The videos of the device, or none when [option] allows no video. */
    fun loadVideoInfoByOption(context: Context, option: ChooserOption): List<ChooserMedia> =
        if (!option.allowsVideo) emptyList()
        else query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, ::readVideo)

    /**
     * The pictures of the device as MediaStore lists them, to show at once; their mime types are checked
     * against the files later by [updateImageInfoWithMimeType]. None when [option] allows no picture.
     */
    fun loadImageInfoByOptionFirstToShow(context: Context, option: ChooserOption): List<ChooserMedia> =
        if (!option.allowsPicture) emptyList()
        else query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, ::readImage)

    /**
     * Reads each picture's real type and pixel size from its file, where the file can be decoded; the
     * videos pass as they are. Pictures are dropped when [options] allows none.
     */
    fun updateImageInfoWithMimeType(imageList: List<ChooserMedia>, options: ChooserOption): List<ChooserMedia> {
        val result = ArrayList<ChooserMedia>(imageList.size)
        for (media in imageList) {
            if (media is ImageMedia) {
                if (!options.allowsPicture) continue
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(media.path, bounds)
                if (!bounds.outMimeType.isNullOrEmpty()) {
                    media.mimeType = bounds.outMimeType
                    media.width = bounds.outWidth
                    media.height = bounds.outHeight
                }
            }
            result.add(media)
        }
        return result
    }

    /** The video behind [uri], or null when the ContentResolver has no such row. */
    fun getChooserMedia(context: Context, uri: Uri): ChooserMedia? =
        query(context, uri, null, null, ::readVideo, uri).firstOrNull()

    /** The picture behind [uri], or null when there is none or [chooserOption] allows no picture. */
    fun getChooserMedia(context: Context, uri: Uri, chooserOption: ChooserOption?): ChooserMedia? {
        if (chooserOption != null && !chooserOption.allowsPicture) return null
        return query(context, uri, null, null, ::readImage, uri).firstOrNull()
    }

    /**
     * Keeps the media that [type] allows (all when null) and whose file exists; with [filterMimeType],
     * pictures of a type a post cannot carry are left out too.
     */
    fun processMediaList(
        context: Context, media: List<ChooserMedia>, type: MediaChooserType?, filterMimeType: Boolean
    ): List<ProcessedMedia> {
        val result = ArrayList<ProcessedMedia>()
        for (item in media) {
            val allowed = when (type) {
                MediaChooserType.PICTURE -> item is ImageMedia
                MediaChooserType.VIDEO -> item is VideoMedia
                else -> true
            }
            if (!allowed || item.path.isEmpty() || !File(item.path).exists()) continue
            val mimeType = item.mimeType.ifEmpty { context.contentResolver.getType(item.uri) ?: "" }.lowercase()
            if (filterMimeType && item is ImageMedia && mimeType !in SUPPORTED_IMAGE_TYPES) continue
            result.add(ProcessedMedia(item, item.path, mimeType))
        }
        return result
    }

    private fun readImage(cursor: Cursor, uri: Uri) = ImageMedia(
        cursor.long(MediaStore.MediaColumns._ID), uri, cursor.string(MediaStore.MediaColumns.DATA),
        cursor.string(MediaStore.MediaColumns.MIME_TYPE), cursor.long(MediaStore.MediaColumns.SIZE),
        cursor.long(MediaStore.MediaColumns.WIDTH).toInt(), cursor.long(MediaStore.MediaColumns.HEIGHT).toInt(),
        cursor.long(DATE_TAKEN)
    )

    private fun readVideo(cursor: Cursor, uri: Uri) = VideoMedia(
        cursor.long(MediaStore.MediaColumns._ID), uri, cursor.string(MediaStore.MediaColumns.DATA),
        cursor.string(MediaStore.MediaColumns.MIME_TYPE), cursor.long(MediaStore.MediaColumns.SIZE),
        cursor.long(MediaStore.MediaColumns.WIDTH).toInt(), cursor.long(MediaStore.MediaColumns.HEIGHT).toInt(),
        cursor.long(DATE_TAKEN), cursor.long(DURATION)
    )

    /**
     * Rows of [table]; each row's uri is [table] with its id appended, or [itemUri] when one item is asked for.
     */
    private fun <T : ChooserMedia> query(
        context: Context, table: Uri, selection: String?, args: Array<String>?,
        read: (Cursor, Uri) -> T, itemUri: Uri? = null
    ): List<ChooserMedia> {
        val list = ArrayList<ChooserMedia>()
        try {
            context.contentResolver.query(table, null, selection, args, if (itemUri == null) "$DATE_TAKEN DESC" else null)
                ?.use { cursor ->
                    while (cursor.moveToNext()) {
                        val uri = itemUri ?: ContentUris.withAppendedId(table, cursor.long(MediaStore.MediaColumns._ID))
                        list.add(read(cursor, uri))
                    }
                }
        } catch (e: Exception) {
            // No permission to read the albums, or a broken provider: nothing to show.
            StatisticReporter.reportError(e)
        }
        return list
    }

    private fun Cursor.string(column: String): String {
        val index = getColumnIndex(column)
        return if (index < 0 || isNull(index)) "" else getString(index) ?: ""
    }

    private fun Cursor.long(column: String): Long {
        val index = getColumnIndex(column)
        return if (index < 0 || isNull(index)) 0L else getLong(index)
    }
}

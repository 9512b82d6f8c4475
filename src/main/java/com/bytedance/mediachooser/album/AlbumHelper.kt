package com.bytedance.mediachooser.album

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.ss.android.framework.statistic.StatisticReporter

/**
 * Reads the device's pictures and videos and their albums (buckets) from MediaStore through the
 * ContentResolver. The three "all" albums have ids of their own: 4096 for every media, 4097 for every
 * video, 4098 for every picture.
 */
object AlbumHelper {
    const val BUCKET_ID_ALL_MEDIA = 4096
    const val BUCKET_ID_ALL_VIDEO = 4097
    const val BUCKET_ID_ALL_IMAGE = 4098

    private const val BUCKET_ID = "bucket_id"
    private const val BUCKET_NAME = "bucket_display_name"
    private const val DATE_TAKEN = "datetaken"
    private const val DURATION = "duration"
    private const val RESOLUTION = "resolution"

    fun isAllBucket(bucketId: Int) =
        bucketId == BUCKET_ID_ALL_MEDIA || bucketId == BUCKET_ID_ALL_VIDEO || bucketId == BUCKET_ID_ALL_IMAGE

    /** The pictures of [bucketId] (every picture when null), newest first. */
    fun getImageList(context: Context, bucketId: Int?): List<MediaInfo> =
        query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, bucketId) { cursor ->
            ImageInfo().apply {
                fill(this, cursor)
                imagePath = cursor.string(MediaStore.MediaColumns.DATA)
            }
        }

    /** The videos of [bucketId] (every video when null), newest first. */
    fun getVideoList(context: Context, bucketId: Int?): List<MediaInfo> =
        query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, bucketId) { cursor ->
            VideoInfo().apply {
                fill(this, cursor)
                videoPath = cursor.string(MediaStore.MediaColumns.DATA)
                duration = cursor.long(DURATION)
                setResolution(cursor.string(RESOLUTION).takeIf { it.isNotEmpty() })
            }
        }

    /** Pictures and videos of [bucketId] (all of them when null) together, newest first. */
    fun getMediaList(context: Context, bucketId: Int?): List<MediaInfo> =
        (getImageList(context, bucketId) + getVideoList(context, bucketId)).sortedByDescending { it.dateTaken }

    /** The picture albums, with the "all pictures" album first when [withAll]. */
    fun getImageBucketList(context: Context, withAll: Boolean): List<BucketInfo> =
        buckets(getImageList(context, null), if (withAll) BUCKET_ID_ALL_IMAGE else null, "All photos")

    /** The video albums, with the "all videos" album first when [withAll]. */
    fun getVideoBucketList(context: Context, withAll: Boolean): List<BucketInfo> =
        buckets(getVideoList(context, null), if (withAll) BUCKET_ID_ALL_VIDEO else null, "All videos")

    /** The albums of pictures and videos, the "all media" album first. */
    fun getMediaBucketList(context: Context): List<BucketInfo> =
        buckets(getMediaList(context, null), BUCKET_ID_ALL_MEDIA, "All")

    private val bucketNames = HashMap<Int, String>()

    /** Groups [media] (newest first) into albums: each album's cover is its newest media, its count its size. */
    private fun buckets(media: List<MediaInfo>, allId: Int?, allName: String): List<BucketInfo> {
        val result = ArrayList<BucketInfo>()
        if (allId != null) {
            result.add(BucketInfo(allId, allName, media.size, media.firstOrNull()?.showImagePath))
        }
        val byId = LinkedHashMap<Int, BucketInfo>()
        for (info in media) {
            val bucket = byId.getOrPut(info.bucketId) {
                BucketInfo(info.bucketId, synchronized(bucketNames) { bucketNames[info.bucketId] } ?: "",
                    0, info.showImagePath)
            }
            bucket.count++
        }
        result.addAll(byId.values)
        return result
    }

    private fun fill(info: MediaInfo, cursor: Cursor) {
        info.id = cursor.long(MediaStore.MediaColumns._ID)
        info.bucketId = cursor.long(BUCKET_ID).toInt()
        info.mimeType = cursor.string(MediaStore.MediaColumns.MIME_TYPE)
        info.size = cursor.long(MediaStore.MediaColumns.SIZE)
        info.dateTaken = cursor.long(DATE_TAKEN)
        info.imageWidth = cursor.long(MediaStore.MediaColumns.WIDTH).toInt()
        info.imageHeight = cursor.long(MediaStore.MediaColumns.HEIGHT).toInt()
        val name = cursor.string(BUCKET_NAME)
        if (name.isNotEmpty()) synchronized(bucketNames) { bucketNames[info.bucketId] = name }
    }

    private fun <T : MediaInfo> query(context: Context, table: Uri, bucketId: Int?, read: (Cursor) -> T): List<MediaInfo> {
        val list = ArrayList<MediaInfo>()
        try {
            context.contentResolver.query(
                table, null,
                if (bucketId != null) "$BUCKET_ID = ?" else null,
                if (bucketId != null) arrayOf(bucketId.toString()) else null,
                "$DATE_TAKEN DESC"
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val info = read(cursor)
                    info.uri = Uri.withAppendedPath(table, info.id.toString()).toString()
                    list.add(info)
                }
            }
        } catch (e: Exception) {
            // No permission to read the albums, or a broken provider: the album shows empty.
            StatisticReporter.reportError(e)
        }
        return list
    }

    internal fun Cursor.string(column: String): String {
        val index = getColumnIndex(column)
        return if (index < 0 || isNull(index)) "" else getString(index) ?: ""
    }

    internal fun Cursor.long(column: String): Long {
        val index = getColumnIndex(column)
        return if (index < 0 || isNull(index)) 0L else getLong(index)
    }
}

package com.bytedance.mediachooser.album

import android.content.Context

/**
 * The kinds of media an album view lists, each with the id of its "all" album. [getBucketData] gives the
 * media of one album, newest first: every media of the kind for an "all" album id, else those of that bucket.
 */
enum class BucketType(val allBucketId: Int) {
    MEDIA_ALL(AlbumHelper.BUCKET_ID_ALL_MEDIA),
    VIDEO_ALL(AlbumHelper.BUCKET_ID_ALL_VIDEO),
    IMAGE_ALL(AlbumHelper.BUCKET_ID_ALL_IMAGE);

    fun getBucketData(context: Context, bucketId: Int): List<MediaInfo> {
        val bucket = if (AlbumHelper.isAllBucket(bucketId)) null else bucketId
        return when (this) {
            IMAGE_ALL -> AlbumHelper.getImageList(context, bucket)
            VIDEO_ALL -> AlbumHelper.getVideoList(context, bucket)
            MEDIA_ALL -> AlbumHelper.getMediaList(context, bucket)
        }
    }
}

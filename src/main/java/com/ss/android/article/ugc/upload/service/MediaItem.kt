package com.ss.android.article.ugc.upload.service

import com.ss.android.buzz.BzImage

/**
 * One picture or video that a post carries to the editor and the uploader: a remote image already on the
 * server ([image], nothing to upload) or a local file ([localPath]) with its type, content uri and
 * extra parameters (JSON).
 */
class MediaItem private constructor(
    val type: String,
    val image: BzImage?,
    val localPath: String?,
    var width: Int,
    var height: Int,
    val mimeType: String? = null,
    val uri: String? = null,
    private val extraJson: String? = null
) {
    /** The local file, under the name the publisher reads it by. */
    val path: String get() = localPath ?: ""

    /** The extra parameters as JSON object text ("{}" when there are none). */
    val extra: String get() = if (extraJson.isNullOrEmpty()) "{}" else extraJson

    /** True when the item still has to be uploaded. */
    val needsUpload: Boolean get() = image == null && localPath != null

    companion object {
        const val TYPE_IMAGE = "image"

        /** An image that is on the server already, at its size. */
        @JvmStatic
        fun fromImage(image: BzImage): MediaItem = MediaItem(TYPE_IMAGE, image, null, image.width, image.height)

        /** A local image file still to upload; its size is set after. */
        @JvmStatic
        fun create(path: String, mimeType: String?, uri: String, extra: String): MediaItem =
            MediaItem(TYPE_IMAGE, null, path, 0, 0, mimeType, uri, extra)
    }
}

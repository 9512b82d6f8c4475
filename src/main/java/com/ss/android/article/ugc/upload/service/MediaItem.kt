package com.ss.android.article.ugc.upload.service

import com.ss.android.buzz.BzImage

/**
 * One picture or video that a post carries to the editor and the uploader: a remote image already on the
 * server ([image], nothing to upload) or a local file ([localPath]).
 */
class MediaItem private constructor(
    val type: String,
    val image: BzImage?,
    val localPath: String?,
    val width: Int,
    val height: Int
) {
    /** True when the item still has to be uploaded. */
    val needsUpload: Boolean get() = image == null && localPath != null

    companion object {
        const val TYPE_IMAGE = "image"

        /** An image that is on the server already, at its size. */
        @JvmStatic
        fun fromImage(image: BzImage): MediaItem = MediaItem(TYPE_IMAGE, image, null, image.width, image.height)
    }
}

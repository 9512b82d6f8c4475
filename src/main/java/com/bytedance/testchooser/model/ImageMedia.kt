/*
 * Marks a ChooserMedia as a picture; equality compares classes, so it never equals a video.
 */
package com.bytedance.testchooser.model

import android.net.Uri

/** A picture of the device (see [ChooserMedia]). */
class ImageMedia(
    id: Long, uri: Uri, path: String, mimeType: String, size: Long, width: Int, height: Int, dateTaken: Long
) : ChooserMedia(id, uri, path, mimeType, size, width, height, dateTaken) {
    /**
     * Size shows as 1080x1920.
     */
    override fun toString(): String = "ImageMedia(id=$id, path=$path, mimeType=$mimeType, ${width}x$height)"
}

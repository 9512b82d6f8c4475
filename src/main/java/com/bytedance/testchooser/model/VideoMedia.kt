package com.bytedance.testchooser.model

import android.net.Uri

/** A video of the device (see [ChooserMedia]); [duration] is in milliseconds. */
class VideoMedia(
    id: Long, uri: Uri, path: String, mimeType: String, size: Long, width: Int, height: Int, dateTaken: Long,
    val duration: Long
) : ChooserMedia(id, uri, path, mimeType, size, width, height, dateTaken) {
    override fun toString(): String = "VideoMedia(id=$id, path=$path, duration=$duration, size=$size)"
}

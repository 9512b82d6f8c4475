package com.bytedance.testchooser.model

import android.net.Uri

/**
 * One picture or video of the device as the chooser shows it: its MediaStore [id] and [uri], the file
 * ([path]), its [mimeType] (empty until known), [size] in bytes, pixel size and when it was taken.
 */
abstract class ChooserMedia(
    val id: Long,
    val uri: Uri,
    val path: String,
    var mimeType: String,
    val size: Long,
    var width: Int,
    var height: Int,
    val dateTaken: Long
) {
    val isVideo: Boolean get() = this is VideoMedia

    override fun equals(other: Any?): Boolean =
        other is ChooserMedia && other.javaClass == javaClass && other.id == id && other.uri == uri

    override fun hashCode(): Int = 31 * id.hashCode() + uri.hashCode()
}

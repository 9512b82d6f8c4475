package com.bytedance.testchooser.model

/**
 * A chosen media item made ready to hand on: the [media] itself, the file to read ([filePath]) and its
 * [mimeType].
 */
data class ProcessedMedia(
    val media: ChooserMedia,
    val filePath: String,
    val mimeType: String
) {
    val isVideo: Boolean get() = media is VideoMedia
}

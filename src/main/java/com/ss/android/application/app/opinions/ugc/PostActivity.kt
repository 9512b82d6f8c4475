package com.ss.android.application.app.opinions.ugc

import com.bytedance.mediachooser.album.MediaInfo

/**
 * The post composer as its media list sees it: a tap on a picked image or video opens its
 * preview, the delete button takes it out of the post.
 */
interface PostActivity {
    fun onMediaClick(mediaInfo: MediaInfo, isVideo: Boolean)

    fun onMediaDelete(mediaInfo: MediaInfo)

    /** The name the media list calls [onMediaClick] by. */
    fun previewMedia(mediaInfo: MediaInfo, isVideo: Boolean) = onMediaClick(mediaInfo, isVideo)

    /** The name the media list calls [onMediaDelete] by. */
    fun removeMedia(mediaInfo: MediaInfo) = onMediaDelete(mediaInfo)
}

package com.ss.android.buzz.feed.data

/**
 * The status shown for a post's video: its type, the text shown, and the server status.
 */
data class VideoStatusModel(
    val type: Int,
    val statusText: String,
    val status: VideoStatus?
)

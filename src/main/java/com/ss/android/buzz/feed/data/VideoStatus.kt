package com.ss.android.buzz.feed.data

/**
 * The state of a post's video on the server, by the value the API sends.
 */
enum class VideoStatus(val value: Int) {
    /** Still being transcoded; not playable yet. */
    TRANSCODING(0),
    NORMAL(1),
    FAILED(2),
    DELETED(3);

    companion object {
        /** The status of a value; null for a missing or unknown value. */
        @JvmStatic
        fun fromValue(value: Int?): VideoStatus? = values().firstOrNull { it.value == value }
    }
}

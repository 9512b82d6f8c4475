package com.ss.android.bean.download

/**
 * EventBus event: progress of a download. itemId is the downloaded file's name ("<id>.mp4");
 * downloaded counts the bytes done of total.
 */
class DownloadProgressEvent(val itemId: String, val downloaded: Long, val total: Long) {
    /** An event is usable when it names a file and has a positive total. */
    val isValid: Boolean
        get() = itemId.isNotEmpty() && total > 0
}

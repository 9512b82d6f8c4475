package com.ss.android.article.ugc.depend

/** The limits and switches of posting that the host sets (from the server's UGC config). */
interface UgcHostConfig {
    /** The app id the upload SDK is set up with. */
    fun getUploadAppId(): Int

    fun getMaxImageCount(): Int

    fun getMaxVideoCount(): Int

    /** Milliseconds. */
    fun getMaxVideoDuration(): Long

    /** Milliseconds. */
    fun getMinVideoDuration(): Long

    fun getMaxTitleLength(): Int

    fun isWatermarkEnabled(): Boolean

    fun getVideoBitrate(): Int

    fun isHardwareEncodeEnabled(): Boolean

    /** Bytes. */
    fun getMaxUploadSize(): Long

    fun isPublishEnabled(): Boolean

    /** -1 where there is no limit. */
    fun getMaxVideoWidth(): Int

    fun isMusicEnabled(): Boolean

    fun getMaxTopicCount(): Int

    fun isDraftEnabled(): Boolean
}

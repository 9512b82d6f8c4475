package com.ss.android.article.ugc.upload

import com.google.gson.annotations.SerializedName

/**
 * The `data` of the publish APIs (post_images, post_video, repost). A failed publish is handed on
 * as a response whose [errorMessage] is set and whose ids are 0, so callers never get an exception.
 */
class UgcPublishResp {
    @SerializedName("group_id")
    var groupId: Long = 0L

    @SerializedName("item_id")
    var itemId: Long = 0L

    @SerializedName("status")
    var status: Int = 0

    @SerializedName("status_code")
    var statusCode: Int = 0

    @SerializedName("error_code")
    var errorCode: Int? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("start_time")
    var startTime: Long = 0L

    @SerializedName("end_time")
    var endTime: Long = 0L

    /** Whether the server asks the feed to refresh an edited post. */
    @SerializedName("should_notify_update")
    var shouldNotifyUpdate: Boolean = false

    /** The X-Tt-Logid header of the publish request; not part of the body. */
    @Transient
    var logId: String? = null

    /** Set on the client when the publish failed. */
    @Transient
    var errorMessage: String? = null

    /** The client-side failure under the name the opinion publishers set it by; the same as [errorMessage]. */
    var errorInfo: String?
        get() = errorMessage
        set(value) {
            errorMessage = value
        }

    /** A response without a client-side error, a group id and an error code of 0 or none. */
    val isSuccess: Boolean
        get() = errorMessage == null && groupId > 0 && (errorCode ?: 0) == 0

    override fun toString(): String =
        "UgcPublishResp(groupId=$groupId, itemId=$itemId, status=$status, errorCode=$errorCode, " +
            "message=$message, logId=$logId, errorMessage=$errorMessage)"
}

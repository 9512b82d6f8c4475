package com.ss.android.application.article.notification

import com.google.gson.annotations.SerializedName

/**
 * The notification list as the server sends it: one page of notifications (the rows' view of the
 * answer that NotificationPage reads too).
 */
class NotificationDto {
    @SerializedName("data")
    var mItems: List<NotificationItem>? = null

    @SerializedName("has_more")
    var mHasMore: Boolean = false

    /** One notification; [mContentMedia] is the article, video or post that it is about, if any. */
    class NotificationItem : com.ss.android.notification.NotificationItem {
        @SerializedName("msg_id")
        var mId: Long = 0

        @SerializedName("content")
        var mContent: String? = null

        @SerializedName("content_media")
        var mContentMedia: ContentMedia? = null
    }

    /** The media that a notification refers to; [mRefThumbUrl] is its thumbnail. */
    class ContentMedia {
        @SerializedName("ref_thumb_url")
        var mRefThumbUrl: String? = null
    }
}

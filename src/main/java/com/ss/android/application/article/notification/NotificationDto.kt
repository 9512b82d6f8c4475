package com.ss.android.application.article.notification

import com.google.gson.annotations.SerializedName

/**
 * The notification list as the server sends it: one page of notifications.
 */
class NotificationDto {
    @SerializedName("data")
    var mItems: List<NotificationItem>? = null

    @SerializedName("has_more")
    var mHasMore: Boolean = false

    /** One notification; [mContentMedia] is the article, video or post that it is about, if any. */
    class NotificationItem {
        @SerializedName("id")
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

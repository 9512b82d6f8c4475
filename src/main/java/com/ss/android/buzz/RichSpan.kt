package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/**
 * The spans of a rich text (mentions, hashtags, links), read from the "links" of an article's rich
 * content JSON. Each span covers [RichSpanItem.start] and the [RichSpanItem.length] characters
 * after it.
 */
class RichSpan(
    @SerializedName("links")
    var richSpanItems: MutableList<RichSpanItem>? = null
) {

    /** The spans; the same list as [richSpanItems]. */
    val items: List<RichSpanItem>?
        get() = richSpanItems

    /**
     * One span. type 0 is a link (or forum), 1 a mention (with the user id), 2 a hashtag. text is
     * the link of the span; empty for mentions and hashtags.
     */
    class RichSpanItem @JvmOverloads constructor(
        @SerializedName("link")
        var text: String? = "",
        @SerializedName("start")
        var start: Int = 0,
        @SerializedName("length")
        var length: Int = 0,
        @SerializedName("type")
        var type: Int = 0,
        @SerializedName("id")
        var userId: Long? = null,
        @SerializedName("chat_id")
        var chatId: Long? = null,
        @SerializedName("url_preview_info")
        var urlPreviewInfo: UrlPreviewInfo? = null
    ) {
        /** The length of the span; the server's "end" counts from start. */
        val end: Int
            get() = length

        /** Whether the span is a mention (type 1). */
        val isMention: Boolean
            get() = type == 1

        /** The mentioned user's id, for a mention. */
        val id: Long?
            get() = userId

        fun text(): String? = text

        fun start(): Int = start

        fun length(): Int = length

        fun type(): Int = type

        fun userId(): Long? = userId

        fun urlPreviewInfo(): UrlPreviewInfo? = urlPreviewInfo
    }

    /** The preview of a link span: the page's title, its URL and its image. */
    class UrlPreviewInfo(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("image")
        val image: BzImage? = null
    ) {
        fun title(): String? = title

        fun url(): String? = url

        fun image(): BzImage? = image
    }
}

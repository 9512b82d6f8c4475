package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage
import com.ss.android.utils.GsonProvider
import org.json.JSONObject

/**
 * One rich span of a post's title: a hashtag, a mention or a link, at [start] with [length]
 * characters. A hashtag span whose [topicId] is zero or less has no topic yet and gets one created
 * before the post is published.
 */
data class TitleRichContent(
    @SerializedName("link")
    val link: String?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("start")
    val start: Int,
    @SerializedName("length")
    val length: Int,
    @SerializedName("type")
    val type: Int,
    @SerializedName("url_preview_info")
    val preview: UrlPreviewInfoInPost? = null,
    @SerializedName("user_id")
    val userId: Long? = null,
    @SerializedName("topic_id")
    val topicId: Long? = null
) : Parcelable {

    val isHashtag: Boolean get() = type == TYPE_HASHTAG
    val isMention: Boolean get() = type == TYPE_MENTION

    /** The mentioned user's id, under the name the post events read it by. */
    val uid: Long? get() = userId
    val isLink: Boolean get() = type == TYPE_LINK

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()?.let { GsonProvider.get().fromJson(it, UrlPreviewInfoInPost::class.java) },
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(link)
        parcel.writeString(text)
        parcel.writeInt(start)
        parcel.writeInt(length)
        parcel.writeInt(type)
        parcel.writeString(preview?.let { GsonProvider.get().toJson(it) })
        parcel.writeValue(userId)
        parcel.writeValue(topicId)
    }

    override fun describeContents(): Int = 0

    /** The preview of a link span as a post sends it: the page's title, its URL and its image. */
    data class UrlPreviewInfoInPost(
        @SerializedName("title")
        val title: String,
        @SerializedName("url")
        val url: String,
        @SerializedName("image")
        val image: BzImage? = null
    )

    /** The same as [toJsonObject]. */
    fun toJson(): JSONObject = toJsonObject()

    /** The span as the publish API takes it inside "rich_contents". */
    fun toJsonObject(): JSONObject = JSONObject().apply {
        put("start", start)
        put("length", length)
        put("type", type)
        link?.let { put("link", it) }
        text?.let { put("text", it) }
        userId?.let { put("user_id", it) }
        topicId?.let { put("id", it) }
        preview?.let { put("url_preview_info", JSONObject(GsonProvider.get().toJson(it))) }
    }

    companion object CREATOR : Parcelable.Creator<TitleRichContent> {
        const val TYPE_HASHTAG = 1
        const val TYPE_MENTION = 2
        const val TYPE_LINK = 3

        override fun createFromParcel(parcel: Parcel): TitleRichContent = TitleRichContent(parcel)

        /** A mention of the user [userId] over [length] characters from [start]. */
        fun create(link: String?, start: Int, length: Int, userId: Long): TitleRichContent =
            TitleRichContent(link, null, start, length, TYPE_MENTION, null, userId)

        override fun newArray(size: Int): Array<TitleRichContent?> = arrayOfNulls(size)
    }
}

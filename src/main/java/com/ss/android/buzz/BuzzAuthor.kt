/*
 * Models a post author that Gson maps from JSON, with value-based equality. The raw user_auth_info
 * string is parsed into a UserAuthorInfo the first time authorInfo is read, and the result is
 * cached. authorDisplayName reads through that cache. equals, hashCode and toString all cover the
 * same twelve serialized fields and leave out the cached parse, so two authors with equal raw
 * fields match whether or not either one has been parsed.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

class BuzzAuthor  {
    /**
     * Starts as null and is filled by the first read of authorInfo. Because it is not compared in
     * equals or hashCode, it does not affect equality.
     */
    private var parsedAuthorInfo: UserAuthorInfo? = null

    @SerializedName("anchor_label")
    private var anchorLabel: AnchorLabel? = null

    val authorInfo: UserAuthorInfo?
        get() {
            // Parses only while the cache is null. If the parser returns null, it is tried again
            // on the next read instead of that null being remembered.
            if (parsedAuthorInfo == null) {
                parsedAuthorInfo = UserAuthorInfoParser.parseUserAuthorInfo(authorInfoStr)
            }

            return parsedAuthorInfo
        }

    val authorDisplayName: String?
        get() = authorInfo?.displayName()

    @SerializedName("author_id")
    var authorId: Long = 0

    /** The same as [authorId]. */
    val id: Long
        get() = authorId

    @SerializedName("name")
    var name: String? = null
    @SerializedName("description")
    private var description: String? = null
    @SerializedName("avatar")
    var avatar: BzImage? = null
    @SerializedName("pendant")
    private var pendant: BzImage? = null
    @SerializedName("link")
    var link: String? = null
    @SerializedName("user_auth_info")
    private var authorInfoStr: String? = null
    @SerializedName("is_followed")
    private var isFollowed: Boolean = false
    @SerializedName("live_room_id")
    private var liveRoomId: Long = 0
    @SerializedName("media_label")
    var mediaLabel: String? = null

    @SerializedName("rec_reason")
    private var recommendReason: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BuzzAuthor) return false

        // Compares each field by value. For avatar, pendant and anchorLabel this relies on the
        // equals methods of those types.
        return authorId == other.authorId
                && name == other.name
                && description == other.description
                && avatar == other.avatar
                && pendant == other.pendant
                && link == other.link
                && authorInfoStr == other.authorInfoStr
                && isFollowed == other.isFollowed
                && liveRoomId == other.liveRoomId
                && mediaLabel == other.mediaLabel
                && recommendReason == other.recommendReason
                && anchorLabel == other.anchorLabel
    }

    /**
     * Combines the same fields that equals compares, using the usual multiplier of 31. Null fields
     * count as 0 and isFollowed counts as 1 or 0, so authors that are equal also hash equally.
     */
    override fun hashCode(): Int {
        var result = authorId.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (pendant?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (authorInfoStr?.hashCode() ?: 0)
        result = 31 * result + (if (isFollowed) 1 else 0)
        result = 31 * result + liveRoomId.hashCode()
        result = 31 * result + (mediaLabel?.hashCode() ?: 0)
        result = 31 * result + (recommendReason?.hashCode() ?: 0)
        result = 31 * result + (anchorLabel?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the same twelve fields, under the label Author.
     */
    override fun toString(): String {
        return "Author(authorId=$authorId, name=$name, description=$description, avatar=$avatar, pendant=$pendant" +
                ", link=$link, authorInfoStr=$authorInfoStr, isFollowed=$isFollowed, liveRoomId=$liveRoomId, " +
                "mediaLabel=$mediaLabel, recommendReason=$recommendReason, anchorLabel=$anchorLabel)"
    }

}

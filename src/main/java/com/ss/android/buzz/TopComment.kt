package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/**
 * A comment shown under a feed card ("top_comments" of the article JSON): its text, its author
 * and its counts.
 */
class TopComment(
    @SerializedName(value = "comment_id", alternate = ["id"])
    var id: Long = 0,
    @SerializedName("group_id")
    var groupId: Long = 0,
    @SerializedName("text")
    var text: String? = null,
    @SerializedName("user_id")
    var userId: Long = 0,
    @SerializedName("user_name")
    var userName: String? = null,
    @SerializedName("avatar_url")
    var avatarUrl: String? = null,
    @SerializedName("digg_count")
    var diggCount: Int = 0,
    @SerializedName("reply_count")
    var replyCount: Int = 0,
    @SerializedName("create_time")
    var createTime: Long = 0
)

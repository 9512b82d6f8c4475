package com.ss.android.application.article.opinion.ugc

import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.bean.TitleRichContent

/**
 * A repost of an article, a comment or a post: the quick-repost payload that article extras carry
 * as JSON, with the repost itself in [bean].
 */
class OpinionRepost {
    @SerializedName("repost")
    var bean: OpinionRepostBean? = null

    /** Who may see and comment on the repost (levels as the post editor sets them). */
    class RepostPermission(
        @SerializedName("visible_level")
        val visibleLevel: Int,
        @SerializedName("comment_level")
        val commentLevel: Int
    )

    /** The view and comment permissions of a post; 1 is everyone. */
    class GroupPermission(
        @SerializedName("view_permission")
        val viewPermission: Int = 1,
        @SerializedName("comment_permission")
        val commentPermission: Int = 1
    )

    /**
     * The repost request: what is reposted ([groupId], [itemId], [commentId]) with the text and
     * rich spans the user wrote and its permission. Sent to the repost API as JSON.
     */
    class OpinionRepostBean {
        @SerializedName("group_id")
        private var groupId: Long = 0L

        @SerializedName("item_id")
        private var itemId: Long = 0L

        @SerializedName("comment_id")
        private var commentId: Long = 0L

        @SerializedName("content")
        private var text: String? = null

        @SerializedName("rich_contents")
        private var richContent: List<TitleRichContent>? = null

        @SerializedName("permission")
        private var permission: RepostPermission? = null

        fun getGroupId(): Long = groupId

        fun setGroupId(groupId: Long) {
            this.groupId = groupId
        }

        fun getItemId(): Long = itemId

        fun setItemId(itemId: Long) {
            this.itemId = itemId
        }

        fun getCommentId(): Long = commentId

        fun setCommentId(commentId: Long) {
            this.commentId = commentId
        }

        fun getText(): String? = text

        fun setText(text: String?) {
            this.text = text
        }

        fun getRichContent(): List<TitleRichContent>? = richContent

        fun setRichContent(richContent: List<TitleRichContent>?) {
            this.richContent = richContent
        }

        fun getPermission(): RepostPermission? = permission

        fun setPermission(permission: RepostPermission?) {
            this.permission = permission
        }
    }
}

package com.ss.android.application.article.opinion.ugc

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.ss.android.buzz.RichSpan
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
    @JsonAdapter(RepostBeanAdapterFactory::class)
    class OpinionRepostBean() {
        /**
         * A repost the client builds itself (a post draft or an article's quick repost): what is
         * reposted and its root, the text with its spans, the repost kind, and who may see it
         * ([visibleLevel], 1 is everyone).
         */
        constructor(
            groupId: Long,
            itemId: Long,
            rootGroupId: Long,
            rootItemId: Long,
            content: String,
            richSpans: List<RichSpan.RichSpanItem>?,
            repostType: Int = 1,
            commentId: Long = 0L,
            replyId: Long = 0L,
            aggrType: Int = 0,
            visibleLevel: Int = 1,
            topic: String? = null,
            extra: String? = null
        ) : this() {
            this.groupId = groupId
            this.itemId = itemId
            this.rootGroupId = rootGroupId
            this.rootItemId = rootItemId
            this.content = content
            this.richSpans = richSpans
            this.repostType = repostType
            this.commentId = commentId
            this.replyId = replyId
            this.aggrType = aggrType
            this.permission = RepostPermission(visibleLevel, visibleLevel)
            this.topic = topic
            this.extra = extra
        }

        @SerializedName("root_group_id")
        var rootGroupId: Long = 0L

        @SerializedName("root_item_id")
        var rootItemId: Long = 0L

        @SerializedName("repost_type")
        var repostType: Int = 1

        @SerializedName("reply_id")
        var replyId: Long = 0L

        @SerializedName("aggr_type")
        var aggrType: Int = 0

        @SerializedName("topic")
        var topic: String? = null

        @SerializedName("extra")
        var extra: String? = null

        /** The text as drafts build it up: never null, empty when nothing is written yet. */
        var content: String
            @JvmName("contentText") get() = text ?: ""
            @JvmName("contentText") set(value) {
                text = value
            }

        /** The spans as span items; setting them also sets the rich contents that are sent. */
        var richSpans: List<RichSpan.RichSpanItem>?
            get() = getRichSpanItems()
            set(value) {
                richContent = value?.map {
                    TitleRichContent(it.text, null, it.start, it.length, it.type, userId = it.userId)
                }
                richSpanItems = value
            }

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

        fun getRichContent(): List<TitleRichContent>? {
            syncRichSpanItems()
            return richContent
        }

        fun setRichContent(richContent: List<TitleRichContent>?) {
            this.richContent = richContent
            richSpanItems = null
        }

        /** The text of the repost, under the name the repost publishers read it by. */
        fun getContent(): String? = text

        /**
         * The rich spans as span items, made once and kept: the hashtag helper writes the ids of
         * the hashtags it creates into them, and they go into the rich contents when the bean is
         * read or sent.
         */
        fun getRichSpanItems(): List<RichSpan.RichSpanItem>? {
            richSpanItems?.let { return it }
            val items = richContent?.map {
                RichSpan.RichSpanItem(it.link ?: it.text, it.start, it.length, it.type, it.userId ?: it.topicId)
            }
            richSpanItems = items
            return items
        }

        @Transient
        private var richSpanItems: List<RichSpan.RichSpanItem>? = null

        /** Writes ids set on the span items since they were made back into the rich contents. */
        internal fun syncRichSpanItems() {
            val items = richSpanItems ?: return
            val contents = richContent ?: return
            if (items.size != contents.size) {
                return
            }
            richContent = contents.mapIndexed { index, content ->
                val id = items[index].userId
                when {
                    id == null || id == (content.userId ?: content.topicId) -> content
                    content.userId != null -> content.copy(userId = id)
                    else -> content.copy(topicId = id)
                }
            }
        }

        fun getPermission(): RepostPermission? = permission

        fun setPermission(permission: RepostPermission?) {
            this.permission = permission
        }
    }
}

/** Brings the span items' ids into the rich contents before Gson writes a repost bean. */
internal class RepostBeanAdapterFactory : TypeAdapterFactory {
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (type.rawType != OpinionRepost.OpinionRepostBean::class.java) {
            return null
        }
        val delegate = gson.getDelegateAdapter(this, type)
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T?) {
                (value as? OpinionRepost.OpinionRepostBean)?.syncRichSpanItems()
                delegate.write(out, value)
            }

            override fun read(reader: JsonReader): T? = delegate.read(reader)
        }
    }
}

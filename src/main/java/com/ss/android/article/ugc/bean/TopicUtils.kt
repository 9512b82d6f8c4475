package com.ss.android.article.ugc.bean

/**
 * Counts over a post title's rich spans for the publish events: hashtags the poster made (no
 * topic id yet), mentions, links, and the topic ids of the hashtags joined with commas.
 */
object TopicUtils {

    @JvmStatic
    fun getSelfTopicCount(spans: List<TitleRichContent>?): Int =
        spans.orEmpty().count { it.isHashtag && (it.topicId ?: 0L) <= 0L }

    @JvmStatic
    fun getMentionCount(spans: List<TitleRichContent>?): Int = spans.orEmpty().count { it.isMention }

    @JvmStatic
    fun getLinkCount(spans: List<TitleRichContent>?): Int = spans.orEmpty().count { it.isLink }

    @JvmStatic
    fun getTopicId(spans: List<TitleRichContent>?): String =
        spans.orEmpty().mapNotNull { span -> span.topicId?.takeIf { span.isHashtag && it > 0L } }.joinToString(",")

    @JvmStatic
    fun selfTopicCount(spans: List<TitleRichContent>?): Int = getSelfTopicCount(spans)

    @JvmStatic
    fun mentionCount(spans: List<TitleRichContent>?): Int = getMentionCount(spans)

    @JvmStatic
    fun linkCount(spans: List<TitleRichContent>?): Int = getLinkCount(spans)

    @JvmStatic
    fun topicIds(spans: List<TitleRichContent>?): String = getTopicId(spans)
}

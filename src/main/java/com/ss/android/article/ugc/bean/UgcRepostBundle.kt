package com.ss.android.article.ugc.bean

import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.RichSpan

/**
 * What the post editor needs to repost an article: the origin and reposting group ids, the text
 * carried forward with its mentions, the origin's title, spans and cover, the topics, where the
 * repost was started, the topic event params (JSON), whether a comment may go with the repost, the
 * origin's list style and author, and whether the origin may be shared and saved.
 */
class UgcRepostBundle(
    val originGroupId: Long,
    val repostGroupId: Long,
    val repostText: String,
    val repostMentions: List<TitleRichContent>,
    val originTitle: String,
    val originRichSpans: List<RichSpan.RichSpanItem>,
    val originCover: BzImage?,
    val topics: List<BuzzTopic>,
    val actionPosition: String?,
    val topicKv: String,
    val extra: String,
    val repostWithComment: Int,
    val listStyle: Int,
    val articleAuthor: String,
    val enableShare: Boolean,
    val enableSave: Boolean
)

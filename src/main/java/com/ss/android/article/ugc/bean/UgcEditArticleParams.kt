package com.ss.android.article.ugc.bean

import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.buzz.RichSpan

/**
 * What the article editor opens with: a new draft ([traceId]) or the edit of a post ([groupId],
 * [itemId]), its title and text with their spans, the pictures, the event params of the click, the
 * kind of edit ([ugcType]) and the topic ([topicId], -1 for none).
 */
class UgcEditArticleParams(
    val traceId: String,
    val groupId: Long,
    val itemId: Long,
    val title: String,
    val link: String,
    val content: String,
    val richSpans: List<RichSpan.RichSpanItem>,
    val clickByExtras: UgcEventExtras,
    val medias: List<MediaItem>,
    val poi: String?,
    val forumName: String?,
    val ugcType: UgcType,
    val topicName: String?,
    val topicId: Long,
    val visibleLevel: Int
)

package com.ss.android.share

/**
 * The plain facts of an item to share (an article, a topic, a challenge), as the share summaries
 * are built from them.
 */
data class ShareArticle(
    val groupId: Long,
    val itemId: Long,
    val title: String?,
    val url: String?,
    val source: String? = null,
    val coverUrl: String? = null,
    val isFavorite: Boolean = false
)

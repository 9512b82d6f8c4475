package com.ss.android.application.article.opinion.ugc

import com.ss.android.framework.image.ImageInfo

/**
 * A forum (topic) that a post reposts: its id, the group that stands for it in the feed, its
 * title and cover, and whether it was deleted.
 */
class OpinionForumBean(
    val forumId: Long,
    val groupId: Long,
    val title: String?,
    private var deleted: Boolean
) {
    var image: ImageInfo? = null
        private set

    var imprId: String? = null
        private set

    fun setImageInfo(info: ImageInfo?) {
        image = info
    }

    fun setImprId(id: String?) {
        imprId = id
    }

    fun isDeleted(): Boolean = deleted

    fun setDeleted(deleted: Boolean) {
        this.deleted = deleted
    }

    /** The item that stands for the forum in the feed: its group. */
    fun getItemId(): Long = groupId
}

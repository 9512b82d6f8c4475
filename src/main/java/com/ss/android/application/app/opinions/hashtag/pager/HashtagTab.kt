package com.ss.android.application.app.opinions.hashtag.pager

/**
 * One page of the hashtag page's pager: the category id that its feed loads ("667" and "668" are
 * the football pages), the title, the hashtag's forum id, the category parameter, the forum type
 * and the feed's sort type.
 */
data class HashtagTab(
    val id: String = "",
    val name: String? = null,
    val forumId: Long = 0,
    val categoryParameter: String? = null,
    val type: Int = 0,
    val sortType: Int? = 0
) {
    /** The category that the tab's events carry. */
    fun getCategory(): String = id
}

package com.ss.android.buzz.search.entity

/**
 * A text the user searched for and when, in milliseconds; a row of the search_history table.
 */
data class SearchHistoryBean(
    val text: String,
    val createTime: Long? = System.currentTimeMillis()
)

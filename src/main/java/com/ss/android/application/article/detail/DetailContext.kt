package com.ss.android.application.article.detail

/** The page a feed query is made for: its category, and the group it was opened from (0 for none). */
class DetailContext(val category: String?, val groupId: Long = 0L)

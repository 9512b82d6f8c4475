package com.ss.android.buzz.search.entity

/** One search: its words, how it was started, and whether it was spoken (ASR) and for how long. */
data class SearchRequest(
    val keyword: String,
    val enterType: String? = null,
    val fromInput: Boolean = false,
    val isAsr: Boolean = false,
    val asrDuration: Int = 0
)

package com.ss.android.buzz.feed.data

/** The state of a feed item that decides whether it may be shared. */
data class FeedData(val articleStatus: Int, val articleStatusText: String?, val videoStatus: VideoStatus?)

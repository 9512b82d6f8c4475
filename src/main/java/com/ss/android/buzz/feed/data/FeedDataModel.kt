package com.ss.android.buzz.feed.data

/**
 * One item of a feed's data, as the feed's providers (VideoStatusProvider and the like) see it.
 */
interface FeedDataModel

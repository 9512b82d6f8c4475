package com.ss.android.topbuzz.feed.list.adapter

/**
 * A feed cell whose counters (likes, comments, shares) its list updates after an action. Cell
 * factories return their cells under this type, and the list context gets the tapped cell as one
 * with a like or comment-like click, to animate and refresh it.
 */
interface FeedItemStats

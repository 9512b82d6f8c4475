package com.ss.android.application.article.video.api

/**
 * A list page that plays videos in its cards. When cards are inserted or removed around the one
 * playing, it hears of it (from its auto-play helper) to pick the video that should play.
 */
interface VideoListHost {
    /**
     * [count] cells were inserted at adapter position [position]; [childIndex] is the index of the
     * child view that now shows that position, or -1 when it is off screen.
     */
    fun onItemRangeInserted(position: Int, childIndex: Int, count: Int)

    /** [count] cells were removed at adapter position [position]; [childIndex] as above. */
    fun onItemRangeRemoved(position: Int, childIndex: Int, count: Int)
}

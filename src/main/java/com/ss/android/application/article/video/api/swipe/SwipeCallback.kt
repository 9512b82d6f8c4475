package com.ss.android.application.article.video.api.swipe

/** Told of the swipes on a render view: [dx]/[dy] in px since the last anchor. */
interface SwipeCallback {
    fun onSwipeStart()

    fun onSwipe(horizontal: Boolean, dx: Int, dy: Int)

    fun onSwipeEnd(horizontal: Boolean)
}

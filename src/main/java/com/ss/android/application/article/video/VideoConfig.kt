package com.ss.android.application.article.video

/** How a player plays: muted or not, and how many times a video plays (0: once). */
class VideoConfig(@JvmField val muted: Boolean, @JvmField val loopCount: Int)

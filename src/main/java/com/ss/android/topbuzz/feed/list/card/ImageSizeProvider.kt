package com.ss.android.topbuzz.feed.list.card

import android.app.Activity
import com.ss.android.application.app.opinions.imageviewer.OpinionImageViewerActivity

/** What the feed cards' images open: the opinion image viewer (OpinionRouter's secondary page). */
object ImageSizeProvider {
    @JvmStatic
    fun getActivityClass(): Class<out Activity> = OpinionImageViewerActivity::class.java
}

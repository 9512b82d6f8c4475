package com.bytedance.i18n.business.video.facade.service.layout

import android.view.View
import android.view.ViewGroup

/** Readies the player area of a feed card before a new cell is bound into it. */
interface VideoLayoutService {
    /** Empties [videoLayout] of the player that an earlier cell left in it. */
    fun prepare(videoLayout: View?)
}

class VideoLayoutServiceImpl : VideoLayoutService {
    override fun prepare(videoLayout: View?) {
        (videoLayout as? ViewGroup)?.removeAllViews()
    }
}

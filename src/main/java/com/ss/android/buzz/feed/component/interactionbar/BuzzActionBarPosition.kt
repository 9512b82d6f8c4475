package com.ss.android.buzz.feed.component.interactionbar

/** Where an interaction bar stands. */
enum class BuzzActionBarPosition {
    /** Over a video played full screen. */
    VIDEO_FULLSCREEN
}

package com.ss.android.topbuzz.feed.card.venus

import com.ss.android.application.app.mine.ResizeEvent

/** A card that lays its texts out again itself when the font size setting changes. */
interface ResizeEventHandler {
    fun onResize(event: ResizeEvent)
}

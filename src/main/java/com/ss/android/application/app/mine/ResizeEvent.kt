package com.ss.android.application.app.mine

/**
 * EventBus event: the font size setting was applied. Views re-lay out their text only when the size
 * really changed.
 */
class ResizeEvent(private val sizeChanged: Boolean) {
    fun isSizeChanged(): Boolean = sizeChanged
}

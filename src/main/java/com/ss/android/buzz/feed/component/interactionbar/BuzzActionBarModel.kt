package com.ss.android.buzz.feed.component.interactionbar

/**
 * What a card's interaction bar shows of its item, as the card component service builds it.
 */
open class BuzzActionBarModel {
    /** The look of the bar (0 the card's, 1 over a video). */
    var style: Int = 0
        private set

    fun setStyle(style: Int) {
        this.style = style
    }
}

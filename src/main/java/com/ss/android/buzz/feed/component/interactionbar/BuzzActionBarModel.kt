package com.ss.android.buzz.feed.component.interactionbar

/**
 * What a card's interaction bar shows of its item, as the card component service builds it.
 */
open class BuzzActionBarModel

package com.ss.android.buzz.feed.component.interactionbar

/**
 * How an interaction bar is set up where it stands, handed to the card component service with its view.
 */
open class BuzzActionBarConfig

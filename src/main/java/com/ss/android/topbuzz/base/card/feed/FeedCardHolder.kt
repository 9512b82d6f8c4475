package com.ss.android.topbuzz.base.card.feed

/**
 * A feed card that binds a whole card of its own kind (the Abema video card), beside the venus
 * cards that a [FeedVenusConfig] styles.
 */
interface FeedCardHolder

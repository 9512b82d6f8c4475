package com.ss.android.topbuzz.base.card.feed

/**
 * Display options of a "venus" feed card, handed to a card holder when it is made and kept on the
 * holder.
 */
class FeedVenusConfig

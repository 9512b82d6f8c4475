package com.ss.android.buzz.core

/**
 * Both flags default to false and cannot be read outside this class.
 */
class BuzzConfig(
    private val guideEnabled: Boolean = false,
    private val cacheEnabled: Boolean = false
) {
    /**
     * One item of the config, as the feed's SP values keep it.
     */
    class Item
}

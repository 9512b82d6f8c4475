package com.ss.android.buzz.highlight

/**
 * The account's highlight counts (unread marks by key), loaded once per account. HighLightCache,
 * the registered store, starts its load when it is made, so [load] has nothing more to do there.
 */
interface HighLightStore {
    fun load() {}

    fun clear()
}

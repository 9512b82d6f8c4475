package com.ss.android.buzz.highlight

/** The account's highlight counts (unread marks by key), loaded once per account. */
interface HighLightStore {
    fun load()

    fun clear()
}

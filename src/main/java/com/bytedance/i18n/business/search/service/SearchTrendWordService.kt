package com.bytedance.i18n.business.search.service

import com.ss.android.application.app.search.HotWordChangeListener
import com.ss.android.application.app.search.model.SearchEntity

/**
 * The search component that fetches the trending words shown in the search bar and rotates
 * through them, telling its listeners each time the current word changes.
 */
interface SearchTrendWordService : SearchComponent {
    /** Fetches the preset trending words in the background, then tells the listeners. */
    fun getSearchTrending()

    /** Starts rotating the words, one step every [delay] milliseconds. */
    fun scheduleRotation(delay: Long)

    fun stopRotation()

    /** Stops any rotation, then starts it again with [delay]. */
    fun restartRotation(delay: Long)

    /** The word at the current rotation step, or null when there is none. */
    fun nextHotWord(): SearchEntity.SearchTrending.HotWord?

    /** Moves to the next word; tells the listeners when [notifyChange] is set. */
    fun advanceWord(notifyChange: Boolean)

    fun addListener(listener: HotWordChangeListener)

    fun removeListener(listener: HotWordChangeListener)
}

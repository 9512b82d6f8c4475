/*
 * Creates the one FeedSettings on the first getInstance call, then returns that same instance.
 */
package com.ss.android.topbuzz.feed.base.settings

/** Gives the app's one [FeedSettings]. */
class FeedSettingsProvider private constructor() {
    companion object {
        private val settings by lazy { FeedSettings() }

        fun getInstance(): FeedSettings = settings
    }
}

// Stands in for the feed-ad manager that runs on the ad SDK (AdSymphony), which no registry serves:
// keeps the calls the app makes, so the feed runs without ads.
package com.ss.android.application.article.ad.service

import android.util.Log

/**
 * An [IBuzzAdManager] without an ad SDK: it remembers that it was set up and that the feed was
 * shown, and loads no ads.
 */
class StandInBuzzAdManager : IBuzzAdManager {

    @Volatile
    var initialized = false
        private set

    @Volatile
    var feedShown = false
        private set

    override fun initialize() {
        initialized = true
        Log.i(TAG, "ad SDK stand-in set up; no ads are loaded")
    }

    override fun onFeedShow() {
        feedShown = true
    }

    private companion object {
        const val TAG = "BuzzAdManager"
    }
}

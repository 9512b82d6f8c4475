package com.ss.android.application.article.ad.service

/**
 * The feed ads' manager: sets up the ad SDK and hears when the feed is first shown (when the
 * first ads are loaded).
 */
interface IBuzzAdManager {
    fun initialize()

    fun onFeedShow()
}

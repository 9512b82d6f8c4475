package com.bytedance.i18n.business.service.feed.preload

import android.app.Activity

/**
 * The main feed's first page, kept from the last run so that the feed can show it before its first request
 * answers. preload reads it into memory off the main thread at start; the feed takes it once, and saves each
 * new first page.
 */
interface FeedPreloadService {

    /** Starts reading the kept first page into memory, in the background. */
    fun preload()

    /**
     * Starts loading the images of the articles of a page of results (the answer's JSON text: the
     * articles are its "data" list, or the "items" list under "data"), so that they show at once when
     * an article opens; each goes to FeedService.preloadArticle with fromFeed.
     */
    fun preload(activity: Activity?, json: String, fromFeed: Boolean)

    /** The kept first page (the feed answer's JSON text), from memory when preload read it, else from disk; null when none was kept. */
    fun take(): String?

    /** Keeps this first page for the next start. */
    fun save(json: String)

    /** Drops the kept page, in memory and on disk (the feed state changed, such as the locale or the account). */
    fun clear()
}

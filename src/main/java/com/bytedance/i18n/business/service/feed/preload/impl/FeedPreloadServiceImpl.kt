/*
 * Holds the kept first page in shared preferences and, after preload, in memory; take hands it out
 * once. loading, page and generation are guarded by lock. preload starts at most one background
 * read until take or clear resets loading. clear bumps generation, so a read that began before it
 * cannot restore the dropped page. The results overload only parses JSON and passes each article
 * object to FeedService.
 */
package com.bytedance.i18n.business.service.feed.preload.impl

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.bytedance.i18n.business.service.feed.api.FeedService
import com.bytedance.i18n.business.service.feed.preload.FeedPreloadService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.framework.AppHolder
import com.ss.android.network.threadpool.ThreadPoolExecutors
import java.util.concurrent.Future
import org.json.JSONObject

/** Keeps the first page in the "feed_preload" preferences; warms the images of result pages through FeedService. */
class FeedPreloadServiceImpl : FeedPreloadService {

    private val lock = Any()
    private var loading: Future<*>? = null
    private var page: String? = null
    private var generation = 0

    private fun prefs(): SharedPreferences? =
        AppHolder.appContext?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    override fun preload() {
        synchronized(lock) {
            if (loading != null) {
                return
            }
            // Example: a read starts at generation 0, clear raises it to 1, and when the read
            // finishes 0 differs from 1, so page stays null.
            val started = generation
            loading = ThreadPoolExecutors.commonExecutor.submit {
                val text = prefs()?.getString(KEY_FIRST_PAGE, null)
                synchronized(lock) {
                    if (page == null && started == generation) {
                        page = text
                    }
                }
            }
        }
    }

    override fun preload(activity: Activity?, json: String, fromFeed: Boolean) {
        val root = try {
            JSONObject(json)
        } catch (e: Exception) {
            return
        }
        // Accepts {"data":[...]} or {"data":{"items":[...]}}; any other shape warms nothing.
        val articles = root.optJSONArray("data") ?: root.optJSONObject("data")?.optJSONArray("items") ?: return
        val feed = ServiceLocator.getService(FeedService::class.java)
        for (i in 0 until articles.length()) {
            articles.optJSONObject(i)?.let { feed.preloadArticle(activity, it.toString(), fromFeed) }
        }
    }

    override fun take(): String? {
        // The future is read under the lock but waited on outside it: the background read needs
        // the lock to store its text, so waiting inside would deadlock.
        val pending = synchronized(lock) { loading }
        // A read still running is waited for: it is a small file, and the feed asks for it once.
        try {
            pending?.get()
        } catch (e: Exception) {
            // a failed read leaves nothing to take
        }
        return synchronized(lock) {
            // Falls back to disk when no read ran or one was cancelled. Resetting page and loading
            // makes the next take read disk and lets preload start anew.
            val text = page ?: prefs()?.getString(KEY_FIRST_PAGE, null)
            page = null
            loading = null
            text
        }
    }

    override fun save(json: String) {
        prefs()?.edit()?.putString(KEY_FIRST_PAGE, json)?.apply()
    }

    override fun clear() {
        synchronized(lock) {
            // cancel(false) lets a running read finish; the generation check then discards its
            // text.
            loading?.cancel(false)
            loading = null
            page = null
            generation++
        }
        prefs()?.edit()?.remove(KEY_FIRST_PAGE)?.apply()
    }

    companion object {
        const val PREFS = "feed_preload"
        const val KEY_FIRST_PAGE = "first_page"
    }
}

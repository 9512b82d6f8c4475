package com.ss.android.application.article.detail

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import java.util.concurrent.ConcurrentHashMap

/** The image loads that the article detail pages start ahead of showing them, so that a page can cancel them. */
object ArticleDetailManager {

    private class Load(val context: Context, val target: Target<*>)

    private val loads = ConcurrentHashMap<String, Load>()

    /** Starts loading these image urls into Glide's caches; a url already loading is not loaded twice. */
    @JvmStatic
    fun preloadImages(context: Context, urls: List<String>) {
        val app = context.applicationContext
        loads.values.removeAll { it.target.request?.isRunning != true }
        urls.forEach { url ->
            if (!loads.containsKey(url)) {
                loads[url] = Load(app, Glide.with(app).load(url).preload())
            }
        }
    }

    /** Cancels the loads of these urls that have not finished; others are left alone. */
    @JvmStatic
    fun cancelLoadingImages(urls: List<String>) {
        urls.forEach { url ->
            val load = loads.remove(url) ?: return@forEach
            Glide.with(load.context).clear(load.target)
        }
    }
}

package com.ss.android.buzz.util

import android.util.LruCache
import com.ss.android.buzz.BuzzArticle

/**
 * Articles handed from a page to the page it opens by group id (a route carries only the id): the opener stores
 * the article here and the opened page takes it by the id. The latest articles are kept.
 */
object BuzzUtils {
    private const val MAX_ARTICLES = 64

    private val articles = LruCache<Long, BuzzArticle>(MAX_ARTICLES)

    @JvmStatic
    fun setBuzzArticle(groupId: Long, article: BuzzArticle) {
        articles.put(groupId, article)
    }

    @JvmStatic
    fun getBuzzArticle(groupId: Long): BuzzArticle? = articles.get(groupId)

    /** Forgets every article kept. */
    @JvmStatic
    fun clear() {
        articles.evictAll()
    }
}

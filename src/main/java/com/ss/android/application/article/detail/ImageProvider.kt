package com.ss.android.application.article.detail

import java.util.Collections
import java.util.WeakHashMap

/**
 * The pages that show article images natively for a web page (the search results) and hear of their
 * loading. A page is registered while it lives; it is held weakly, so a page that is gone drops out.
 */
object ImageProvider {
    private val listeners: MutableSet<ArticleDetailListener> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun register(listener: ArticleDetailListener) {
        synchronized(listeners) { listeners.add(listener) }
    }

    @JvmStatic
    fun unregister(listener: ArticleDetailListener) {
        synchronized(listeners) { listeners.remove(listener) }
    }
}

package com.ss.android.application.article.liked

import com.ss.android.application.article.article.Article

/** The articles the user has liked in this run, newest last, by item key. */
object LikedArticleManager {
    private val articles = LinkedHashMap<String, Article>()

    /** Adds [article] when [liked] is set, else drops it. */
    @Synchronized
    fun update(liked: Boolean, article: Article) {
        val key = article.itemKey()
        articles.remove(key)
        if (liked) {
            articles[key] = article
        }
    }
}

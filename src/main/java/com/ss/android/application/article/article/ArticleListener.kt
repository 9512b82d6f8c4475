package com.ss.android.application.article.article

import android.content.Context
import java.util.Locale

/**
 * Told when an article changes (see Article.notifyChanged) or its loading fails; the screens that
 * show articles register one.
 */
interface ArticleListener {
    fun onArticleChanged(type: Int, article: Article)

    fun getLocale(): Locale

    fun getContext(): Context?

    fun isAvailable(): Boolean

    fun onError(e: Exception)
}

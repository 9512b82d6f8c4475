/*
 * An ArticleListener that does nothing. It ignores changes and errors, reports the English locale
 * and no context, and says it is not available.
 */
package com.ss.android.application.article.article

import android.content.Context
import java.util.Locale

class EmptyArticleListener: ArticleListener {
    override fun onArticleChanged(type: Int, article: Article) {
    }

    override fun getLocale(): Locale {
        return Locale.ENGLISH
    }

    override fun getContext(): Context? {
        return null
    }

    override fun isAvailable(): Boolean {
        return false
    }

    override fun onError(e: Exception) {
    }
}

package com.ss.android.topbuzz.feed.card.component

import android.view.View
import com.ss.android.application.article.article.Article

/**
 * A part of a feed card that binds one aspect of an article into views found under a root:
 * [bindView] hands it the root (null clears it), [bindArticle] binds the article, and
 * [bindDisplayTag] binds only the article's display tag.
 */
interface ArticleViewBinder {
    fun bindView(view: View?)

    fun bindArticle(article: Article?)

    fun bindDisplayTag(article: Article?)
}

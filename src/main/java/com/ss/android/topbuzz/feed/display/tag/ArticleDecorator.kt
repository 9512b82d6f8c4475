package com.ss.android.topbuzz.feed.display.tag

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.ss.android.application.article.article.Article

/**
 * Shows an article's display tag (a label the server puts on a post, in its own colour) in the
 * tag view of a header; the view hides when the article has no tag text.
 */
class ArticleDecorator {
    private var tagView: TextView? = null

    fun bindView(view: View) {
        tagView = view as? TextView
    }

    fun bindArticle(article: Article) {
        val view = tagView ?: return
        val tag = article.displayTag
        if (tag?.content.isNullOrEmpty()) {
            view.visibility = View.GONE
            return
        }
        view.text = tag?.content
        tag?.contentColor?.let { color ->
            runCatching { Color.parseColor(color) }.getOrNull()?.let { view.setTextColor(it) }
        }
        view.visibility = View.VISIBLE
    }
}

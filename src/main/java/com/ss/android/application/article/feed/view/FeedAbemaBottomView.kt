package com.ss.android.application.article.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.article.master.id.R

/**
 * The row under the cover of an Abema video card: the video's title and its source. A tap opens
 * the article as a tap on the card does.
 */
class FeedAbemaBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val title: TextView
    private val source: TextView

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.feed_abema_bottom_view, this)
        title = findViewById(R.id.abema_bottom_title)
        source = findViewById(R.id.abema_bottom_source)
    }

    /** Shows [item]'s title and source; a tap hands [item] to [listContext]. */
    fun bind(item: ArticleItem?, listContext: FeedListContext?) {
        val article = item?.article
        title.text = article?.mTitle
        source.text = article?.mSource
        source.visibility = if (article?.mSource.isNullOrEmpty()) View.GONE else View.VISIBLE
        setOnClickListener { listContext?.onArticleClick(item, it, null) }
    }
}

package com.ss.android.application.article.feed.view.twitter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.ss.android.application.app.opinions.feed.view.OpinionFeedInfoView
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.ArticleFeedItem
import com.ss.android.topbuzz.feed.list.adapter.FeedItemStats

/**
 * The info and action row under a tweet card, as an opinion card's (like, comment, share ...). It
 * is bound with the cell (and its extra data) and with the card holder whose counters it shows,
 * and hides itself without an article.
 */
class TwitterFeedInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var item: ArticleItem? = null
        private set
    var extra: Any? = null
        private set
    var holder: FeedItemStats? = null
        private set
    var viewType: Int = 0
        private set

    private val actions = OpinionFeedInfoView(context).also { addView(it, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) }

    fun bind(item: ArticleItem?, extra: Any?) {
        this.item = item
        this.extra = extra
        visibility = if (item?.article != null) View.VISIBLE else View.GONE
    }

    fun bind(holder: FeedItemStats?, viewType: Int) {
        this.holder = holder
        this.viewType = viewType
        val cell = item ?: return
        (holder as? ArticleFeedItem)?.let { actions.bind(it, cell, it.listCtx) }
    }
}

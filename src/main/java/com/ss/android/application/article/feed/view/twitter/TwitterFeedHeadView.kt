package com.ss.android.application.article.feed.view.twitter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.ss.android.application.article.article.ArticleItem

/**
 * The head row of a card that shows a tweet: the tweet's author above the body. It shows only for
 * a cell that holds an article.
 */
class TwitterFeedHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** The cell bound last. */
    var item: ArticleItem? = null
        private set

    fun bind(item: ArticleItem?) {
        this.item = item
        visibility = if (item?.article != null) View.VISIBLE else View.GONE
    }
}

package com.ss.android.application.article.feed.view.twitter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.ss.android.application.app.opinions.feed.view.OpinionHeadView
import com.ss.android.application.article.article.ArticleItem

/**
 * The head row of a card that shows a tweet: the tweet's author above the body, as an opinion
 * card's header shows it (avatar, name, time, follow button). It shows only for a cell that holds
 * an article.
 */
class TwitterFeedHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** The cell bound last. */
    var item: ArticleItem? = null
        private set

    private val header = OpinionHeadView(context).also { addView(it, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) }

    fun bind(item: ArticleItem?) {
        this.item = item
        visibility = if (item?.article != null) View.VISIBLE else View.GONE
        header.bindData(item?.article, true)
    }
}

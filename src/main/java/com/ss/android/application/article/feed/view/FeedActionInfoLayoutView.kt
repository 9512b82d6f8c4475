package com.ss.android.application.article.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.article.CountFormatter
import com.ss.android.application.article.feed.ArticleFeedItem
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.article.master.id.R
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ViewUtils

/**
 * The info row under a feed card: the article's source, its comment count, its display tag (with
 * the user-guide bubble) and the more button. [bindAction] names the action the row stands for
 * (`gif_action`, `video_action`), which the more button reports as its position; [bindCell] binds a
 * cell. A tap on the card while the guide bubble shows only closes the bubble ([onCellClick]).
 */
class FeedActionInfoLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val sourceView: SSTextView
    private val countView: SSTextView
    private val moreView: View
    private val displayTagView = DisplayTagView()

    private var action: String? = null
    private var item: ArticleItem? = null
    private var listContext: FeedListContext? = null

    init {
        orientation = HORIZONTAL
        View.inflate(context, R.layout.feed_action_info_layout, this)
        sourceView = findViewById(R.id.feed_action_info_source)
        countView = findViewById(R.id.feed_action_info_count)
        moreView = findViewById(R.id.feed_action_info_more)
        displayTagView.bindView(this)
        moreView.setOnClickListener { v ->
            listContext?.logEvent(item, v, action ?: DEFAULT_ACTION)
        }
    }

    /** Names the action this row stands for on [holder]'s card. */
    fun bindAction(action: String?, holder: ArticleFeedItem?) {
        this.action = action
    }

    /** Binds [cellRef] of [holder]'s card; the more button goes to [listCtx]. */
    fun bindCell(holder: ArticleFeedItem?, cellRef: ArticleItem?, listCtx: FeedListContext?) {
        item = cellRef
        listContext = listCtx
        val article = cellRef?.article
        val source = article?.mSource
        if (source.isNullOrEmpty()) {
            ViewUtils.setVisibility(sourceView, View.GONE)
        } else {
            sourceView.text = source
            ViewUtils.setVisibility(sourceView, View.VISIBLE)
        }
        val comments = article?.mCommentCount ?: 0
        if (comments > 0) {
            countView.text = resources.getQuantityString(R.plurals.feed_comment_count, comments,
                    CountFormatter.format(context, comments))
            ViewUtils.setVisibility(countView, View.VISIBLE)
        } else {
            ViewUtils.setVisibility(countView, View.GONE)
        }
        ViewUtils.setVisibility(moreView, if (listCtx != null) View.VISIBLE else View.GONE)
        displayTagView.bindArticle(article)
        displayTagView.showUserGuide(cellRef)
    }

    /** Binds the cell of [holder]'s card, whose list page takes the more button. */
    fun bind(holder: ArticleFeedItem?) = bindCell(holder, holder?.cellRef, holder?.listCtx)

    /**
     * A tap on [holder]'s card: while the guide bubble shows, the tap closes it and is consumed
     * (true); otherwise the card opens the article (false).
     */
    fun onCellClick(holder: ArticleFeedItem?): Boolean {
        val guide = displayTagView.userGuideView
        if (guide != null && guide.visibility == View.VISIBLE) {
            displayTagView.hideUserGuide(item)
            return true
        }
        return false
    }

    /** The card's view was recycled: the row hides the guide bubble and lets go of the cell. */
    fun onUnbind() {
        ViewUtils.setVisibility(displayTagView.userGuideView, View.GONE)
        item = null
        listContext = null
    }

    /** Fits the row to [width] pixels (the width of the card's source row); 0 (not laid out yet) leaves it. */
    fun adjustWidth(width: Int) {
        if (width > 0 && layoutParams != null && layoutParams.width != width) {
            layoutParams.width = width
            requestLayout()
        }
    }

    companion object {
        /** The more button's position when no action was named. */
        const val DEFAULT_ACTION = "feed_card"
    }
}

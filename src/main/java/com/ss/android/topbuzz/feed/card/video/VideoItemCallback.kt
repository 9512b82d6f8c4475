package com.ss.android.topbuzz.feed.card.video

import com.ss.android.application.article.article.ArticleItem

/** The page of a list of video cards, as the cards ask it. */
interface VideoItemCallback {
    fun isImmersiveActivity(): Boolean

    fun isCommentPanelVisible(): Boolean

    fun setCommentPanelVisible(visible: Boolean)

    fun onCommentClicked(holder: VideoViewHolder?, item: ArticleItem?)

    /** The list should move to [position] (the next card, when one ends). */
    fun onScrollToPosition(position: Int)
}

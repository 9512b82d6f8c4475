package com.ss.android.application.article.view.feed

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The horizontal list inside a feed card (the hashtag carousel): it always shows the over-scroll
 * glow at its ends, so a swipe past the last tile is seen.
 */
class FeedCardOverScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        overScrollMode = OVER_SCROLL_ALWAYS
    }
}

package com.ss.android.application.article.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.ss.android.application.article.feed.layout.LargeImageLayout
import com.ss.android.article.master.id.R

/**
 * The large cover area of the venus video cards: the cover image, a gradient over its bottom and a
 * play mark. It hands its views to a card's [LargeImageLayout], which then drives them.
 */
class FeedLargeImagelayoutVenusOptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.feed_large_image_layout_venus_opt, this)
    }

    /** Fills [layout] with this area's views: the cover, the gradient, the play mark, and itself as container. */
    fun setupLayout(layout: LargeImageLayout) {
        layout.largeImage = findViewById(R.id.feed_cell_large_image)
        layout.gradientView = findViewById(R.id.feed_cell_gradient)
        layout.videoCoverPlayIcon = findViewById(R.id.feed_cell_video_play_icon)
        layout.container = this
    }
}

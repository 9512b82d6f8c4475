package com.ss.android.application.article.feed.view.twitter

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The body of a card that shows a tweet, between its head (TwitterFeedHeadView) and its info row
 * (TwitterFeedInfoView): each kind (no image, large image, video) inflates its own layout into it.
 */
abstract class AbsTwitterBodyView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)

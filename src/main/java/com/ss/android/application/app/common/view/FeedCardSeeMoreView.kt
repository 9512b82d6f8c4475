/*
 * Inflates the see-more layout into this constraint layout when it is constructed.
 */
package com.ss.android.application.app.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.article.master.id.R

class FeedCardSeeMoreView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : ConstraintLayout(context, attrs, defStyle) {
    init {
        initView()
    }

    /**
     * This already runs from init, so calling it again attaches a second copy of the layout.
     */
    fun initView() {
        View.inflate(context, R.layout.feed_card_see_more_view, this)
    }
}

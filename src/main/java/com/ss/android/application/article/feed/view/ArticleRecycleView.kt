package com.ss.android.application.article.feed.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The recycler view of the article feed lists. A layout pass that throws while the adapter's data
 * changes under it (a card removed during a scroll) is logged and skipped instead of crashing the
 * page; the next pass draws the list again.
 */
open class ArticleRecycleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        try {
            super.onLayout(changed, l, t, r, b)
        } catch (e: IndexOutOfBoundsException) {
            com.ss.android.utils.kit.Logger.e(TAG, "layout skipped: ${e.message}")
        }
    }

    private companion object {
        const val TAG = "ArticleRecycleView"
    }
}

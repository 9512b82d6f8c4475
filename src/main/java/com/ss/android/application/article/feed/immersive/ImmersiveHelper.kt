package com.ss.android.application.article.feed.immersive

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/** Makes a list page by page (one item a screen) and moves it to an item. */
class ImmersiveHelper {
    private val snapHelper = PagerSnapHelper()
    private var recyclerView: RecyclerView? = null

    fun attach(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        snapHelper.attachToRecyclerView(recyclerView)
    }

    fun scrollTo(position: Int) {
        recyclerView?.scrollToPosition(position)
    }

    fun smoothScrollTo(position: Int) {
        recyclerView?.smoothScrollToPosition(position)
    }

    /** Stops a scroll the page started (a move to the next item) where it is. */
    fun cancelAutoScroll() {
        recyclerView?.stopScroll()
    }
}

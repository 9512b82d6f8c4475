package com.ss.android.application.article.video

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.article.video.api.VideoListHost

/**
 * Finds the video to auto-play in a feed list as it scrolls. Each [checkAutoPlay] compares the
 * first visible adapter position with the last check: scrolled down, the callback scans forward
 * from the first visible card; scrolled up, it scans back from the last visible one. A callback
 * that is also a [VideoListHost] hears of cells inserted or removed in the list.
 */
class VideoAutoPlayHelper(private val callback: Callback) {

    /** Picks the card to play among the visible ones. */
    interface Callback {
        /**
         * Scans forward for an auto-playable card from adapter position [position], the child
         * [childIndex] of the list, over [count] children.
         */
        fun autoPlayScrolledVideo(position: Int, childIndex: Int, count: Int)

        /** Scans back from adapter position [position], the child [childIndex], over [count] children. */
        fun autoPlayPreviousVideo(position: Int, childIndex: Int, count: Int)
    }

    /** The callback of a page whose list scrolls by the user. */
    interface ScrollCallback : Callback {
        fun onScrolled(dx: Int, dy: Int)

        fun onScrollStateChanged(recyclerView: Int, newState: Int)
    }

    private var lastFirstPosition = RecyclerView.NO_POSITION
    private var observed: RecyclerView.Adapter<*>? = null
    private var observedList: RecyclerView? = null

    fun checkAutoPlay(recyclerView: RecyclerView?) {
        if (recyclerView == null) {
            return
        }
        watch(recyclerView)
        val childCount = recyclerView.childCount
        if (childCount == 0) {
            return
        }
        val first = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0))
        val last = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(childCount - 1))
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) {
            return
        }
        if (lastFirstPosition == RecyclerView.NO_POSITION || first >= lastFirstPosition) {
            callback.autoPlayScrolledVideo(first, 0, childCount)
        } else {
            callback.autoPlayPreviousVideo(last, childCount - 1, childCount)
        }
        lastFirstPosition = first
    }

    /** Forgets the last position, so the next check scans forward from the top again. */
    fun reset() {
        lastFirstPosition = RecyclerView.NO_POSITION
    }

    private fun watch(recyclerView: RecyclerView) {
        val host = callback as? VideoListHost ?: return
        val adapter = recyclerView.adapter
        if (adapter === observed) {
            return
        }
        observed?.unregisterAdapterDataObserver(observer)
        observed = adapter
        observedList = recyclerView
        adapter?.registerAdapterDataObserver(observer)
    }

    private val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            (callback as? VideoListHost)?.onItemRangeInserted(positionStart, childIndexOf(positionStart), itemCount)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            (callback as? VideoListHost)?.onItemRangeRemoved(positionStart, childIndexOf(positionStart), itemCount)
        }
    }

    private fun childIndexOf(position: Int): Int {
        val list = observedList ?: return -1
        for (i in 0 until list.childCount) {
            if (list.getChildAdapterPosition(list.getChildAt(i)) == position) {
                return i
            }
        }
        return -1
    }
}

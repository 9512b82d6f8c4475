package com.ss.android.application.article.feed.callback

import android.view.View
import androidx.fragment.app.Fragment

/**
 * What a feed list adapter asks of the page that shows it: whether more items can load, the
 * fragment (for dialogs and lifecycle), and the views that the adapter inflates for the page
 * (footer, loading and load-more placeholders).
 */
interface FeedCallback {

    /** Whether the list can load more items; the footer shows "loading" while it can. */
    fun hasMore(): Boolean

    fun getFragment(): Fragment

    /** The footer view set with the adapter's setFooter was made. */
    fun onFooterViewCreated(view: View) {}

    /** The load-more placeholder set with the adapter's setLoadMorePlaceholder was attached. */
    fun onPlaceholderAttached(view: View) {}

    /** The loading view set with the adapter's setLoadingLayout was inflated. */
    fun onLoadingViewInflated(v: View?) {
        if (v != null) {
            onPlaceholderAttached(v)
        }
    }
}

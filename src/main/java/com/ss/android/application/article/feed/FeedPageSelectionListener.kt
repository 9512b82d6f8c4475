package com.ss.android.application.article.feed

/**
 * A feed page inside a pager: the pager's adapter tells it when it becomes the shown page and when another page
 * takes its place, once per real change.
 */
interface FeedPageSelectionListener {
    fun onPageSelected()

    fun onPageUnselected()
}

package com.ss.android.application.article.view

import android.view.View
import com.ss.android.uilib.ThrottledClickListener
import java.lang.ref.WeakReference

/**
 * The click listener that opens an article from a feed card. Besides being set on a view, it is
 * attached to the view it serves, so that the detail page can start its transition from that view
 * ([attachedView]). Clicks closer together than the throttle interval count once.
 */
abstract class ArticleClickListener @JvmOverloads constructor(interval: Long = DEFAULT_INTERVAL) :
    ThrottledClickListener(interval) {

    private var attached: WeakReference<View>? = null

    /** The view this listener last was attached to, while it lives. */
    val attachedView: View?
        get() = attached?.get()

    fun attachView(view: View?) {
        attached = view?.let { WeakReference(it) }
    }

    fun bindToView(view: View?) = attachView(view)
}

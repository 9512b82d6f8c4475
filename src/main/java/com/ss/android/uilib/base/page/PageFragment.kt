package com.ss.android.uilib.base.page

import androidx.fragment.app.Fragment

/**
 * A fragment that knows whether its page is visible: resumed, not hidden, and shown by its pager
 * (user-visible hint). Listeners hear each change once.
 */
open class PageFragment : Fragment() {

    private val pageLifecycleListeners = LinkedHashSet<PageLifecycleListener>()
    private var singleListener: PageLifecycleListener? = null

    /** Whether the page was last reported visible. */
    var isPageVisible: Boolean = false
        private set

    fun addPageLifecycleListener(listener: PageLifecycleListener) {
        pageLifecycleListeners.add(listener)
    }

    fun removePageLifecycleListener(listener: PageLifecycleListener) {
        pageLifecycleListeners.remove(listener)
    }

    /** Replaces the one listener set by this call; listeners added with add stay. */
    fun setPageLifecycleListener(listener: PageLifecycleListener?) {
        singleListener = listener
    }

    override fun onResume() {
        super.onResume()
        updatePageVisibility()
    }

    override fun onPause() {
        super.onPause()
        updatePageVisibility()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updatePageVisibility()
    }

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        updatePageVisibility()
    }

    @Suppress("DEPRECATION")
    private fun updatePageVisibility() {
        val visible = isResumed && !isHidden && userVisibleHint
        if (visible == isPageVisible) {
            return
        }
        isPageVisible = visible
        onPageVisibilityChanged(visible)
        singleListener?.onVisibilityChanged(visible)
        for (listener in pageLifecycleListeners.toList()) {
            listener.onVisibilityChanged(visible)
        }
    }

    /** Subclasses hear visibility changes here before the listeners do. */
    protected open fun onPageVisibilityChanged(visible: Boolean) {}
}

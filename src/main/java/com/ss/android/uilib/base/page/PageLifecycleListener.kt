package com.ss.android.uilib.base.page

/**
 * Told when a page becomes visible to the user or stops being visible.
 */
interface PageLifecycleListener {
    fun onVisibilityChanged(visible: Boolean)
}

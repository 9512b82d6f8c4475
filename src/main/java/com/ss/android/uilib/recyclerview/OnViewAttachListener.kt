package com.ss.android.uilib.recyclerview

/**
 * A list item that wants to know when its view is attached to or detached from the recycler view's
 * window. The feed's list adapter calls it from onViewAttachedToWindow / onViewDetachedFromWindow.
 */
interface OnViewAttachListener {
    fun onViewAttached()

    fun onViewDetached()
}

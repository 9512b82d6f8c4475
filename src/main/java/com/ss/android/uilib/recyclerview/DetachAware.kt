package com.ss.android.uilib.recyclerview

/**
 * A list item that wants to know when its view leaves the recycler view's window. The feed's list
 * adapter calls it from onViewDetachedFromWindow.
 */
interface DetachAware {
    fun onDetached()
}

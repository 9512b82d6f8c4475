package com.ss.android.uilib.recyclerview

/**
 * A list item that wants to let go of what it holds when the recycler view recycles its view. The
 * feed's list adapter calls it from onViewRecycled.
 */
interface ReleaseAware {
    fun onRelease()
}

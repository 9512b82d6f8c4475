package com.ss.android.uilib.recyclerview

/**
 * A list item that wants to know when the recycler view recycles its view (to drop what it holds
 * for the bound data). The feed's list adapter calls it from its onViewRecycled.
 */
interface OnViewRecycledListener {
    fun onViewRecycled()
}

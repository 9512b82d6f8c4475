package com.ss.android.buzz

/** A tab page of the buzz feed that shows a category: the category it shows. */
interface BuzzPageCallback {
    fun initBrowserViews(): String?
}

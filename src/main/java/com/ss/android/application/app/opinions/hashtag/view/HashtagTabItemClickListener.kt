package com.ss.android.application.app.opinions.hashtag.view

/** Told when the user taps a tab of the hashtag page's tab bar. */
interface HashtagTabItemClickListener {
    fun onTabItemClick(tabCount: Int)
}

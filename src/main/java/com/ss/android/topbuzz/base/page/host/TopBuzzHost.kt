package com.ss.android.topbuzz.base.page.host

/** A screen that hosts one feed page. */
interface TopBuzzHost {
    fun getTopBuzzFragment(): TopBuzzFragment
}

package com.ss.android.topbuzz.common.ui.base

/** A page part that takes the back key first; true when it handled it. */
interface BackPressedHandler {
    fun handleBackPressed(): Boolean
}

package com.ss.android.framework.impression

import android.view.View

/**
 * What a list gives impression tracking: which view stands at which position, and of which type.
 */
interface ImpressionAdapter {
    fun bindView(type: Int, pos: Int, view: View?)

    fun updateType(type: Int)
}

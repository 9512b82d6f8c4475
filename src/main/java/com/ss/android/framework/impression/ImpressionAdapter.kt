package com.ss.android.framework.impression

import android.view.View

/**
 * What a list gives impression tracking: which view stands at which position, and of which type.
 */
interface ImpressionAdapter {
    fun bindView(type: Int, pos: Int, view: View?)

    fun updateType(type: Int)

    /** The holders of the items that the list shows now. */
    fun getHolders(): MutableList<ImpressionHolder>

    fun setListener(listener: ImpressionListener)

    /** Records the impression of [holder] in the list of [type]; true when it was taken. */
    fun handleHolder(type: Int, holder: ImpressionHolder?): Boolean
}

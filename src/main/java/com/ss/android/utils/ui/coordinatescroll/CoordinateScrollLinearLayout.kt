package com.ss.android.utils.ui.coordinatescroll

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The vertical column of a detail page (the post's body above its comment list) that the page's
 * parts share through their view model, so that each can find the column they scroll in.
 */
open class CoordinateScrollLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        orientation = VERTICAL
    }
}

package com.ss.android.uilib.base

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes

/**
 * An [SSImageView] (an avatar) whose loaded images are cropped to a circle.
 */
open class CircularImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SSImageView(context, attrs, defStyleAttr) {

    init {
        circleCrop()
    }

    /** Shows [res] now, and while a later load runs or when it fails. */
    fun setDrawableRes(@DrawableRes res: Int) {
        placeholder(res)
        setImageResource(res)
    }
}

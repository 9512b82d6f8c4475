package com.ss.android.uilib.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** Reads resources with the context's theme. */
object ResourceUtils {
    /** The drawable [res] of [context]'s theme; null for 0. */
    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes res: Int): Drawable? =
        if (res == 0) null else ContextCompat.getDrawable(context, res)
}

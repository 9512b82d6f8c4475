package com.ss.android.buzz.util

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

/** Tints drawables in place. */
object BuzzTintUtils {
    /** Tints [drawable] with [color]; the drawable is mutated first, so other users of its state keep theirs. */
    fun tint(drawable: Drawable?, color: Int) {
        drawable ?: return
        DrawableCompat.setTint(drawable.mutate(), color)
    }
}

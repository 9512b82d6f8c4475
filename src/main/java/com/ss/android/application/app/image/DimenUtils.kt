package com.ss.android.application.app.image

import android.content.Context
import com.ss.android.uilib.utils.ViewUtils

/** Converts dimensions for image and view drawing. */
object DimenUtils {
    /** [dp] in pixels on [context]'s screen. */
    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Float = ViewUtils.dpToPx(context, dp)
}

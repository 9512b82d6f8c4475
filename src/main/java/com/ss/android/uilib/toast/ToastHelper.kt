package com.ss.android.uilib.toast

import android.content.Context
import android.widget.Toast

/** Makes a toast of a string resource; a duration of 0 is short and anything else long, as in [ToastUtils]. */
object ToastHelper {
    @JvmStatic
    fun makeText(context: Context, resId: Int, duration: Int): Toast =
        Toast.makeText(context, resId, ToastUtils.toastDuration(duration))

    @JvmStatic
    fun makeText(context: Context, text: CharSequence, duration: Int): Toast =
        Toast.makeText(context, text, ToastUtils.toastDuration(duration))
}

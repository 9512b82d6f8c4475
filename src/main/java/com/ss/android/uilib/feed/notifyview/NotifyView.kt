package com.ss.android.uilib.feed.notifyview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * The one-line notice at the top of a feed ("5 new articles", "No network" ...). Its controller
 * shows and hides it; the feed sets its text and a tag naming the notice.
 */
open class NotifyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        if (attrs == null) {
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(Color.WHITE)
            setBackgroundColor(0xE6FF5E00.toInt())
            val padding = (8 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            maxLines = 1
        }
    }
}

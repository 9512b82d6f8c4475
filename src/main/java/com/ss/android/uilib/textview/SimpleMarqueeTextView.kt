package com.ss.android.uilib.textview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A one-line text view that scrolls its text (marquee) while [isShowMarque] is true, and otherwise
 * ends it with an ellipsis. The marquee runs without the view holding focus.
 */
class SimpleMarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyle) {

    var isShowMarque: Boolean = false
        set(value) {
            field = value
            ellipsize = if (value) TextUtils.TruncateAt.MARQUEE else TextUtils.TruncateAt.END
            marqueeRepeatLimit = -1
            isSelected = value
        }

    init {
        setSingleLine(true)
        ellipsize = TextUtils.TruncateAt.END
    }

    // The marquee of a TextView runs only while it is focused or selected; selection stands for it.
    override fun isFocused(): Boolean = isShowMarque || super.isFocused()
}

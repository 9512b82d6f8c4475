package com.bytedance.testchooser.utils

import android.graphics.Typeface
import android.widget.TextView

/** Styles the chooser's selection number. */
object TextViewUtils {
    /**
     * A selected item's number shows bold and in full; an unselected one shows no number. [style] 1 is the
     * grid's small badge (12sp), others the preview's (14sp).
     */
    fun setStyle(txt: TextView, selected: Boolean, style: Int) {
        txt.textSize = if (style == 1) 12f else 14f
        txt.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        if (!selected) txt.text = ""
        txt.isSelected = selected
    }
}

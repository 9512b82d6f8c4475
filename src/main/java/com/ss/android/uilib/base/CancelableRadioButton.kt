/*
 * Overrides toggle, which a click calls; the platform radio button ignores toggle when checked, so
 * the checked case is handled here.
 */
package com.ss.android.uilib.base

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton

/** A radio button that a second tap unchecks again, clearing its group's choice. */
class CancelableRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.radioButtonStyle
) : AppCompatRadioButton(context, attrs, defStyleAttr) {

    override fun toggle() {
        if (isChecked) {
            val group = parent as? RadioGroup
            // Unchecks through the group, so its checked id resets too; without a group, only this
            // button unchecks.
            if (group != null) group.clearCheck() else isChecked = false
        } else {
            super.toggle()
        }
    }
}

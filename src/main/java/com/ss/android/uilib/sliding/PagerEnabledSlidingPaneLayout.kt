package com.ss.android.uilib.sliding

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.slidingpanelayout.widget.SlidingPaneLayout

/** A sliding pane (slide to go back) that a child can hold still while it takes a drag. */
open class PagerEnabledSlidingPaneLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SlidingPaneLayout(context, attrs) {
    private var prohibitSideslip = false

    fun setProhibitSideslip(prohibit: Boolean) {
        prohibitSideslip = prohibit
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        !prohibitSideslip && super.onInterceptTouchEvent(ev)
}

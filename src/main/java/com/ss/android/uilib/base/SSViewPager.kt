package com.ss.android.uilib.base

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose paging a child can hold: intercept type 2 (a child drags, such as a video's
 * seek bar or swipe) keeps the pager from taking the touch; 0 pages as usual.
 */
open class SSViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {
    private var interceptType = 0

    fun setInterceptType(type: Int) {
        interceptType = type
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        interceptType != 2 && super.onInterceptTouchEvent(ev)
}

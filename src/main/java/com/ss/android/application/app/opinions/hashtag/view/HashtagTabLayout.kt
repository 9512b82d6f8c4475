package com.ss.android.application.app.opinions.hashtag.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.tabs.TabLayout

/**
 * The hashtag page's tab bar. A tap on the bar tells the [HashtagTabItemClickListener] before the
 * tab switches the pager, so the page can tell a tap from a swipe.
 */
class HashtagTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    private var tabItemClickListener: HashtagTabItemClickListener? = null

    fun setTabItemClickListener(listener: HashtagTabItemClickListener?) {
        tabItemClickListener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_UP) {
            tabItemClickListener?.onTabItemClick(tabCount)
        }
        return super.dispatchTouchEvent(ev)
    }
}

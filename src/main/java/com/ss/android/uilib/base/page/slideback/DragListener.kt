package com.ss.android.uilib.base.page.slideback

import android.view.View

/** Decides whether a swipe-back drag may start on a view and hears when the view has slid out. */
interface DragListener {
    fun canDrag(view: View): Boolean

    fun onSlideOut(view: View)
}

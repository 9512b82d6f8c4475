/*
 * Wraps a plain view in a FragmentSlideBackHelper and gives the helper a parent, a listener that
 * allows every drag and a 400 by 800 layout. It then feeds the helper a touch down and two moves
 * to the right, and checks that the content view's left edge has moved.
 */
package com.ss.android.uilib.base.page.slideback

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FragmentSlideBackHelperTest {

    @Test
    fun aRightSwipeThatTheListenerAllowsMovesTheContent() {
        val context = RuntimeEnvironment.getApplication()
        val helper = FragmentSlideBackHelper(context, null, 0)
        val content = View(context)
        helper.addView(content)
        FrameLayout(context).addView(helper)
        helper.setOnDragListener(object : DragListener {
            override fun canDrag(view: View) = true
            override fun onSlideOut(view: View) {}
        })
        helper.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        helper.layout(0, 0, 400, 800)
        val time = SystemClock.uptimeMillis()
        helper.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20f, 100f, 0))
        // x goes from 20 to 120 to 220 while y drifts by only 4 px, which makes the gesture a
        // mostly horizontal right swipe of 200 px.
        helper.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 120f, 102f, 0))
        helper.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_MOVE, 220f, 104f, 0))
        assertTrue(content.left > 0)
    }
}

/*
 * Every touch goes first to the GestureDetector, which reports taps to the digg listener, and then
 * through onTouchEvent's own drag tracking, which reports vertical drags to the swipe callback.
 * Both targets come from their setters and may be null, in which case nothing is reported.
 * onTouchEvent returns true for every event, so this view consumes all touches over it.
 */
package com.ss.android.buzz.dig

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import com.ss.android.application.article.video.api.swipe.SwipeCallback

/**
 * An overlay that takes taps over a video: a tap is a click, a double tap a like ("digg"), shown by
 * a heart where the finger was; a drag goes to the swipe callback.
 */
class DoubleClickDiggView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnDiggListener {
        fun onDoubleTap()

        fun onViewClicked()
    }

    private var diggListener: OnDiggListener? = null
    private var swipeCallback: SwipeCallback? = null
    private var lastX = 0f
    private var lastY = 0f
    private var swiping = false

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        // This runs only once the double-tap timeout passes with no second tap, so a double tap
        // gives onDoubleTap alone and never an extra click.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            diggListener?.onViewClicked()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            showHeart(e.x, e.y)
            diggListener?.onDoubleTap()
            return true
        }
    })

    fun setOnDiggListener(listener: OnDiggListener?) {
        diggListener = listener
    }

    fun setRenderSwipeCallback(callback: SwipeCallback?) {
        swipeCallback = callback
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestures.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                swiping = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Before a drag starts, lastX and lastY still hold the down point, so dx and dy
                // measure from there. Once it starts, they are the steps since the previous move,
                // truncated to whole pixels.
                val dx = (event.x - lastX).toInt()
                val dy = (event.y - lastY).toInt()
                // Only vertical movement starts a drag. With the finger down at y 100, a move to y
                // 105 gives dy 5 and nothing happens; a move to y 110 gives 10, which is above 8
                // and starts the drag.
                if (!swiping && Math.abs(dy) > 8) {
                    swiping = true
                    swipeCallback?.onSwipeStart()
                }
                if (swiping) {
                    swipeCallback?.onSwipe(false, dx, dy)
                    lastX = event.x
                    lastY = event.y
                }
            }
            // Up or cancel ends a drag only if one started, so plain taps send no swipe end.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (swiping) {
                swiping = false
                swipeCallback?.onSwipeEnd(false)
            }
        }
        return true
    }

    private fun showHeart(x: Float, y: Float) {
        val heart = TextView(context)
        heart.text = "\u2764"
        heart.textSize = 48f
        heart.setTextColor(Color.RED)
        heart.gravity = Gravity.CENTER
        addView(heart, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // The position is set after addView, so the heart's top-left corner, not its center, sits
        // at the touch point. Each double tap adds its own heart, and each is removed when its 600
        // ms fade ends.
        heart.x = x
        heart.y = y
        heart.animate().alpha(0f).scaleX(1.5f).scaleY(1.5f).setDuration(600).withEndAction { removeView(heart) }.start()
    }
}

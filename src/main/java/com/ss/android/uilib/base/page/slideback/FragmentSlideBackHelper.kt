/*
 * Lets the user drag the single child view of a frame container to the right. On release the child
 * either settles back or slides fully out, and a full slide-out is reported to a listener. Touch
 * events pass through onInterceptTouchEvent, which filters out mostly vertical moves, into a
 * ViewDragHelper. SlideDragCallback decides capture, limits movement and picks the settle target,
 * and computeScroll keeps the settle animation running frame by frame. The callback's downLeft,
 * recorded at capture, is the point that clamping, alpha and the slide-out check all measure from.
 */
package com.ss.android.uilib.base.page.slideback

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import kotlin.math.abs

class FragmentSlideBackHelper: FrameLayout {

    private var dragListener: DragListener? = null
    private var dragHelper: ViewDragHelper
    private var shadowView: View? = null
    private var contentView: View? = null
    /**
     * Pointer whose movement is measured against downX/downY; it is replaced whenever a new finger
     * goes down.
     */
    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    private var touchSlop = 0 //触摸事件的最短距离
    private var downX = 0 //手指放在item时的x坐标
    private var downY = 0 //手指放在item时的y坐标
    /**
     * Kotlin runs this initializer before the constructor body, so the callback already exists
     * when the drag helper is created with it.
     */
    private val callback = SlideDragCallback()

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
        dragHelper = ViewDragHelper.create(this, callback)
    }

    fun setOnDragListener(onDragListener: DragListener) {
        this.dragListener = onDragListener
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        // The view the container holds is the content that a swipe slides out.
        contentView = child
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked
        val actionIndex = event.actionIndex

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = event.getPointerId(0)
                // Adding 0.5 before truncating rounds non-negative coordinates to the nearest
                // pixel.
                downX = (event.x + 0.5f).toInt()
                downY = (event.y + 0.5f).toInt()
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                activePointerId = event.getPointerId(actionIndex)
                downX = (event.getX(actionIndex) + 0.5f).toInt()
                downY = (event.getY(actionIndex) + 0.5f).toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                // If the tracked pointer has lifted, findPointerIndex returns a negative index and
                // the event is not intercepted.
                val index = event.findPointerIndex(activePointerId)
                if (index < 0) {
                    return false
                }
                val x = (event.getX(index) + 0.5f).toInt()
                val y = (event.getY(index) + 0.5f).toInt()
                val dx = x - downX
                val dy = y - downY
                // A move counts as vertical once dy passes the slop and is at least an eighth of
                // dx. For example dx = 80, dy = 12, slop = 8 gives 12 > 8 and 12 >= 10, so the
                // event skips the drag helper and gets the default handling.
                val slop = touchSlop
                //竖直滑动，不处理
                if (abs(dy) > slop && abs(dy) >= abs(dx) / 8) {
                    return super.onInterceptTouchEvent(event)
                }
            }
        }
        // Other events, and moves that are not vertical, are fed to the drag helper, which starts
        // intercepting once it captures the child.
        return dragHelper.shouldInterceptTouchEvent(event) || super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        // Always returns true so this container keeps receiving the rest of the gesture and can
        // forward it to the drag helper.
        return true
    }

    override fun computeScroll() {
        // Advances a settle started in onViewReleased by one step and requests another frame until
        // the helper reports it has finished.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }


    private inner class SlideDragCallback : ViewDragHelper.Callback() {

        private var downLeft = 0

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            // Capture needs an idle helper, the content child and a listener that allows the drag;
            // with no listener set, nothing is ever captured.
            if (dragHelper != null && dragHelper.viewDragState == ViewDragHelper.STATE_IDLE && child == contentView) {
                if (dragListener != null) {
                    if (!dragListener!!.canDrag(child)) {
                        return false
                    } else {
                        // Start position of the drag, used as the left limit and as the base for
                        // the slide-out target.
                        downLeft = child.left
                        // Keeps ancestors such as scrolling parents from taking over the gesture
                        // once dragging has begun.
                        this@FragmentSlideBackHelper.parent.requestDisallowInterceptTouchEvent(true)
                        return true
                    }
                }
            }
            return false
        }

        override fun getViewHorizontalDragRange(child: View): Int {
            return child.width
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // Movement to the left of the starting position is clamped, so the child can only be
            // dragged rightwards.
            if (left > downLeft) {
                return left
            }
            return downLeft
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            if (shadowView != null) {
                // Fades from 1 at the start toward 0 as the child moves right; with downLeft 0 and
                // width 1000, left 250 gives 0.75.
                val alphaT = 1 - left.toFloat() / (changedView.width - downLeft)
                shadowView?.alpha = alphaT
            }
            // The listener hears about the slide-out only when the settle animation lands exactly
            // one width to the right of downLeft.
            if (dragListener != null && dragHelper!!.viewDragState == ViewDragHelper.STATE_SETTLING) {
                if (left == downLeft + changedView.width && dragListener != null) {
                    dragListener!!.onSlideOut(changedView)
                }
            }
        }

        override fun onViewReleased(releasedChild: View, xVelocity: Float, yVelocity: Float) {
            var toRight: Boolean = false

            // A rightward fling slides out and a leftward one returns. With no horizontal speed
            // the distance decides: with width 1000, a drag of 600 past downLeft exceeds 500, so
            // the child slides out.
            if (xVelocity > 0) {
                toRight = true
            } else if (xVelocity < 0) {
                toRight = false
            } else if (releasedChild.left - downLeft > releasedChild.width / 2) {
                toRight = true
            }
            val finalLeft: Int = if (toRight) {
                downLeft + releasedChild.width
            } else {
                downLeft
            }
            // smoothSlideViewTo only starts the settle; the invalidation makes computeScroll run
            // and drive it.
            dragHelper.smoothSlideViewTo(releasedChild, finalLeft, releasedChild.top)
            ViewCompat.postInvalidateOnAnimation(this@FragmentSlideBackHelper)
        }
    }
}

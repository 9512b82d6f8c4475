/*
 * Spins a gray 270-degree arc: while the view is attached and shown, a repeating ValueAnimator
 * sweeps an angle from 0 to 360 each second, and every frame stores it and redraws. Attach, detach
 * and visibility changes all go through updateAnimation, which starts the animator at most once
 * and cancels it otherwise.
 */
package com.ss.android.uilib.base

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * An indeterminate circular spinner: an arc that turns while the view is shown.
 */
open class CircularProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.GRAY
        // Three dp in pixels; at density 2 the stroke is 6 px.
        strokeWidth = 3 * resources.displayMetrics.density
    }
    private val arcBounds = RectF()
    private var startAngle = 0f
    private var animator: ValueAnimator? = null

    /** The arc's color. */
    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    /** The arc's width in px. */
    fun setThickness(thickness: Int) {
        paint.strokeWidth = thickness.toFloat()
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateAnimation()
    }

    override fun onDetachedFromWindow() {
        stopAnimation()
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateAnimation()
    }

    private fun updateAnimation() {
        // isShown also needs every ancestor visible, so a hidden parent stops the spinner too.
        if (isAttachedToWindow && isShown) {
            if (animator == null) {
                animator = ValueAnimator.ofFloat(0f, 360f).apply {
                    duration = 1000
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = LinearInterpolator()
                    addUpdateListener {
                        startAngle = it.animatedValue as Float
                        invalidate()
                    }
                    start()
                }
            }
        } else {
            stopAnimation()
        }
    }

    private fun stopAnimation() {
        animator?.cancel()
        animator = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A stroke is centred on its path, so half its width is inset; a 100 px view with a 6 px
        // stroke draws within 3..97.
        val inset = paint.strokeWidth / 2
        arcBounds.set(
            paddingLeft + inset,
            paddingTop + inset,
            width - paddingRight - inset,
            height - paddingBottom - inset
        )
        // Padding and a thick stroke can leave no room; nothing is drawn then.
        if (arcBounds.width() <= 0 || arcBounds.height() <= 0) {
            return
        }
        // The 90-degree gap is what makes the turn visible.
        canvas.drawArc(arcBounds, startAngle, 270f, false, paint)
    }
}

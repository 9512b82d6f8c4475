/*
 * Draws the image and, while a sweep runs, a diagonal white gradient band over it that an 800 ms
 * animator slides across. startShining builds the shader and animator, onDraw adds the band only
 * while both exist, and stopShining (also run on detach) clears them so the plain image draws
 * again.
 */
package com.ss.android.uilib.base

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image (the verified badge) over which a band of light sweeps once when it is shown.
 */
open class ShiningView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * SRC_ATOP paints the band only where the image already has pixels, so the transparent area
     * around the badge stays clear.
     */
    private val shinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    }
    private val shineMatrix = Matrix()
    private var shineOffset = -1f
    private var animator: ValueAnimator? = null

    /** Sweeps the light across the image once. */
    fun startShining() {
        stopShining()
        // Before the first layout the width is zero, so the start waits one posted pass and is
        // dropped if the view has been detached.
        if (width == 0) {
            post { if (isAttachedToWindow) startShining() }
            return
        }
        shinePaint.shader = LinearGradient(
            0f, 0f, width / 2f, height.toFloat(),
            intArrayOf(0x00FFFFFF, 0x99FFFFFF.toInt(), 0x00FFFFFF),
            floatArrayOf(0f, 0.5f, 1f),
            Shader.TileMode.CLAMP
        )
        // With CLAMP, the area outside the gradient (x 0 to width/2) takes the transparent end
        // colors. An offset of -width starts the band fully left of the view.
        animator = ValueAnimator.ofFloat(-width.toFloat(), width.toFloat()).apply {
            duration = 800
            interpolator = LinearInterpolator()
            addUpdateListener {
                shineOffset = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun stopShining() {
        animator?.cancel()
        animator = null
        shineOffset = -1f
        shinePaint.shader = null
        invalidate()
    }

    override fun onDetachedFromWindow() {
        stopShining()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val shader = shinePaint.shader
        if (shader == null || animator == null) {
            super.onDraw(canvas)
            return
        }
        // The layer holds SRC_ATOP to the image drawn into it, not to whatever lies under the
        // view.
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        super.onDraw(canvas)
        shineMatrix.setTranslate(shineOffset, 0f)
        shader.setLocalMatrix(shineMatrix)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), shinePaint)
        canvas.restoreToCount(layer)
    }
}

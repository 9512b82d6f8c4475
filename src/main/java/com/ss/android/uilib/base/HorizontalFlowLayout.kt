package com.ss.android.uilib.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * Lays its children out in rows from left to right, starting a new row when one is full. With a
 * max line count set, the children that would fall on later rows are not shown
 * ([getVisibleChildCount] counts the shown ones).
 */
class HorizontalFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private var maxLine = Int.MAX_VALUE
    private var visibleChildCount = 0

    /** At most [maxLine] rows are shown; zero or less means no limit. */
    fun setMaxLine(maxLine: Int) {
        this.maxLine = if (maxLine > 0) maxLine else Int.MAX_VALUE
        requestLayout()
    }

    /** How many children the last measure placed within the max line count. */
    fun getVisibleChildCount(): Int = visibleChildCount

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val limit = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else widthSize - paddingLeft - paddingRight
        var lineWidth = 0
        var lineHeight = 0
        var height = 0
        var maxWidth = 0
        var lines = 0
        visibleChildCount = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val w = child.measuredWidth
            if (lines == 0 || (lineWidth + w > limit && lineWidth > 0)) {
                if (lines >= maxLine) break
                height += lineHeight
                lines++
                lineWidth = 0
                lineHeight = 0
            }
            lineWidth += w
            lineHeight = maxOf(lineHeight, child.measuredHeight)
            maxWidth = maxOf(maxWidth, lineWidth)
            visibleChildCount++
        }
        height += lineHeight
        setMeasuredDimension(
            resolveSize(maxWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val limit = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        var placed = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            if (placed >= visibleChildCount) {
                child.layout(0, 0, 0, 0)
                continue
            }
            val w = child.measuredWidth
            if (x + w > limit && x > paddingLeft) {
                x = paddingLeft
                y += lineHeight
                lineHeight = 0
            }
            child.layout(x, y, x + w, y + child.measuredHeight)
            x += w
            lineHeight = maxOf(lineHeight, child.measuredHeight)
            placed++
        }
    }
}

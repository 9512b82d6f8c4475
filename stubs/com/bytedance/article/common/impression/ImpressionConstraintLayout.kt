// Stand-in for the impression SDK's ImpressionConstraintLayout (com.bytedance.article.common.impression):
// a ConstraintLayout that knows whether it is on screen. No impression is recorded or uploaded here.
package com.bytedance.article.common.impression

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

open class ImpressionConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /** Whether the layout is attached to a window and shown (its own and its parents' visibility). */
    var isImpressionVisible: Boolean = false
        private set

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isImpressionVisible = isShown
    }

    override fun onDetachedFromWindow() {
        isImpressionVisible = false
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        isImpressionVisible = isAttachedToWindow && isShown
    }
}

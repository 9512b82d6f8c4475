package com.ss.android.uilib.feed.guide

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A floating bubble that points the user at a feature (post, edit, share ...). It fades in with
 * [show] and out with [hide] or [dismiss]; once dismissed it is removed from its parent.
 */
open class UserGuideFloatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** What the guide says and where it stands, as the feed's items carry it. */
    class GuideOption {
        @JvmField
        var text: String? = null

        /** The guide's kind, e.g. 1 for the edit guide. */
        @JvmField
        var type: Int = 0

        /** 0 above the anchor, 1 below it. */
        @JvmField
        var position: Int = 0

        /** Extra offset from the anchor in px. */
        @JvmField
        var offsetPx: Int = 0
    }

    /** A bubble of the user-guide service. */
    class BubbleConfig {
        /** Which arrow shape the bubble has: 0 plain, 1 with an arrow at the end. */
        var svgId: Int = 0

        /** 1 when the bubble uses the common background. */
        var unifyBg: Int = 0

        /** Margin from the end of the anchor in px. */
        var marginEnd: Int = 0

        var content: String? = null

        /** Whether a tap outside dismisses the bubble. */
        var enableDismiss: Boolean = false
    }

    private val textView = TextView(context).apply {
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        gravity = Gravity.CENTER
        val h = dp(12f)
        val v = dp(8f)
        setPadding(h, v, h, v)
        background = GradientDrawable().apply {
            setColor(0xF2222222.toInt())
            cornerRadius = dp(6f).toFloat()
        }
    }

    private val dismissRunnable = Runnable { dismiss(0) }

    init {
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setText(text: CharSequence?) {
        textView.text = text
    }

    /** Takes the text and the offset of [option]; null leaves the guide as it is. */
    fun setOption(option: GuideOption?) {
        option ?: return
        setText(option.text)
        translationY = if (option.position == 0) -option.offsetPx.toFloat() else option.offsetPx.toFloat()
    }

    /** Fades the guide in. */
    fun show() {
        removeCallbacks(dismissRunnable)
        animate().cancel()
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f).setStartDelay(0).setDuration(FADE_MS).start()
    }

    /** Fades the guide out after [delayMs] and leaves it in place, hidden. */
    fun hide(delayMs: Long) {
        removeCallbacks(dismissRunnable)
        animate().cancel()
        animate().alpha(0f).setStartDelay(delayMs).setDuration(FADE_MS).withEndAction {
            visibility = View.GONE
            alpha = 1f
        }.start()
    }

    /** Fades the guide out after [delayMs] and removes it from its parent. */
    fun dismiss(delayMs: Long) {
        removeCallbacks(dismissRunnable)
        animate().cancel()
        animate().alpha(0f).setStartDelay(delayMs).setDuration(FADE_MS).withEndAction {
            visibility = View.GONE
            (parent as? android.view.ViewGroup)?.removeView(this)
        }.start()
    }

    fun dismiss() = dismiss(0)

    /** Dismisses the guide [delayMs] from now unless it is shown again before. */
    fun dismissDelayed(delayMs: Long) {
        removeCallbacks(dismissRunnable)
        postDelayed(dismissRunnable, delayMs)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(dismissRunnable)
        super.onDetachedFromWindow()
    }

    private fun dp(value: Float): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    private companion object {
        const val FADE_MS = 200L
    }
}

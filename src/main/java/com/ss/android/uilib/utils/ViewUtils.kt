/*
 * Most public members are Java-friendly aliases that forward to a few core methods: setVisibility,
 * dpToPx, setLayoutSize, updateMargin, setTextAppearance and highlightText. Resolution-dependent
 * values go through resources(), which takes the system resources when no context is given. Sizes
 * and margins are changed by editing the existing layout params and then assigning them back. The
 * extension functions at the end forward to setVisibility as well.
 */
package com.ss.android.uilib.utils

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ss.android.uilib.toast.ToastUtils

/**
 * View helpers for visibility, sizes and dp/px conversion. A size of [KEEP_SIZE] (-3) leaves that
 * dimension as it is.
 */
object ViewUtils {

    /** Passed as a width or height, keeps the current value. */
    const val KEEP_SIZE = -3

    /** Sets the visibility only when it differs, so that no needless layout pass is requested. */
    @JvmStatic
    fun setVisibility(view: View?, visibility: Int) {
        // A null view, or one that already has this visibility, is left alone.
        if (view == null || view.visibility == visibility) {
            return
        }
        // Any other int, e.g. -1, is dropped silently instead of being passed to the view.
        if (visibility != View.VISIBLE && visibility != View.INVISIBLE && visibility != View.GONE) {
            return
        }
        view.visibility = visibility
    }

    /**
     * These four aliases behave exactly like setVisibility, same-value skip included.
     */
    @JvmStatic
    fun setViewVisibility(view: View?, visibility: Int) = setVisibility(view, visibility)

    @JvmStatic
    fun updateVisibility(view: View?, visibility: Int) = setVisibility(view, visibility)

    @JvmStatic
    fun setVisibilityGone(view: View?, visibility: Int) = setVisibility(view, visibility)

    @JvmStatic
    fun setVisibilityCompat(view: View?, visibility: Int) = setVisibility(view, visibility)

    /** Sets the visibility and asks the parent to lay out again. */
    @JvmStatic
    fun setVisibilityWithLayout(view: View?, visibility: Int) {
        // The layout request is made on every call, even when setVisibility changed nothing.
        setVisibility(view, visibility)
        view?.requestLayout()
    }

    /** VISIBLE when [visible], else GONE. */
    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) = setVisibility(view, if (visible) View.VISIBLE else View.GONE)

    /**
     * Per View.setBackgroundResource, a resId of 0 removes the background.
     */
    @JvmStatic
    fun setBackgroundResource(view: View?, resId: Int) {
        view?.setBackgroundResource(resId)
    }

    // ---- dp and px ----

    @JvmStatic
    fun dpToPx(context: Context?, dp: Number): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources(context).displayMetrics
    )

    /** Uses the system display metrics. */
    @JvmStatic
    fun dpToPx(dp: Number): Float = dpToPx(null, dp)

    /**
     * All of these convert dp to px as dpToPx does.
     */
    @JvmStatic
    fun dp2px(context: Context?, dp: Number): Float = dpToPx(context, dp)

    @JvmStatic
    fun dip2px(context: Context?, dp: Number): Float = dpToPx(context, dp)

    @JvmStatic
    fun toPx(dp: Number): Float = dpToPx(null, dp)

    /**
     * e.g. 90px at density 3.0 gives 30dp.
     */
    @JvmStatic
    fun pxToDp(context: Context?, px: Number): Float = px.toFloat() / resources(context).displayMetrics.density

    @JvmStatic
    fun getScreenWidth(context: Context?): Int = resources(context).displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = resources(context).displayMetrics.heightPixels

    /**
     * Without a context the system resources are used, so their display metrics may differ from an
     * app context's.
     */
    private fun resources(context: Context?): Resources = context?.resources ?: Resources.getSystem()

    // ---- sizes and margins ----

    /** Sets the layout width and height; [KEEP_SIZE] keeps one as it is. */
    @JvmStatic
    fun setLayoutSize(view: View?, width: Int, height: Int) {
        if (view == null) {
            return
        }
        val params = view.layoutParams
        if (params == null) {
            // A view with no params gets plain ViewGroup.LayoutParams, with KEEP_SIZE turned into
            // WRAP_CONTENT: (100, KEEP_SIZE) gives 100 by WRAP_CONTENT.
            view.layoutParams = ViewGroup.LayoutParams(
                if (width == KEEP_SIZE) ViewGroup.LayoutParams.WRAP_CONTENT else width,
                if (height == KEEP_SIZE) ViewGroup.LayoutParams.WRAP_CONTENT else height
            )
            return
        }
        // Nothing to change returns early without reassigning, e.g. params of 100x50 called with
        // (100, KEEP_SIZE).
        if ((width == KEEP_SIZE || params.width == width) && (height == KEEP_SIZE || params.height == height)) {
            return
        }
        if (width != KEEP_SIZE) {
            params.width = width
        }
        if (height != KEEP_SIZE) {
            params.height = height
        }
        // Assigning the params back is what makes the view lay out again; changing the fields
        // alone would not.
        view.layoutParams = params
    }

    @JvmStatic
    fun setViewSize(view: View?, width: Int, height: Int) = setLayoutSize(view, width, height)

    @JvmStatic
    fun setSize(view: View?, width: Int, height: Int) = setLayoutSize(view, width, height)

    /** Sizes the view's box, as [setLayoutSize]; [KEEP_SIZE] keeps one dimension. */
    @JvmStatic
    fun setMargins(view: View?, width: Int, height: Int) = setLayoutSize(view, width, height)

    /** Sets the four margins; [KEEP_SIZE] keeps one as it is. */
    @JvmStatic
    fun updateMargin(view: View?, left: Int, top: Int, right: Int, bottom: Int) {
        // A null view, or params without margins, makes this a no-op.
        val params = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        if (left != KEEP_SIZE) params.leftMargin = left
        if (top != KEEP_SIZE) params.topMargin = top
        if (right != KEEP_SIZE) params.rightMargin = right
        if (bottom != KEEP_SIZE) params.bottomMargin = bottom
        // Reassigned even when every margin was KEEP_SIZE, so a layout pass is still requested.
        view.layoutParams = params
    }

    /**
     * These ids do not clash with the ids aapt generates for resources.
     */
    @JvmStatic
    fun generateViewId(): Int = View.generateViewId()

    // ---- text ----

    @JvmStatic
    fun setTextAppearance(context: Context?, textView: TextView?, styleRes: Int) {
        if (textView == null) {
            return
        }
        // API 23 and up take the style without a context; older versions use the given context, or
        // the view's own when it is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(styleRes)
        } else {
            @Suppress("DEPRECATION")
            textView.setTextAppearance(context ?: textView.context, styleRes)
        }
    }

    @JvmStatic
    fun applyTextStyle(context: Context?, textView: TextView?, styleRes: Int) = setTextAppearance(context, textView, styleRes)

    /** Shows [text] with the characters from [start] to [end] (exclusive) in [color]. */
    @JvmStatic
    fun highlightText(textView: TextView?, text: String?, start: Int, end: Int, color: Int) {
        if (textView == null) {
            return
        }
        // Null or empty text is set unchanged, which clears the view, and no span is made.
        if (text.isNullOrEmpty()) {
            textView.text = text
            return
        }
        // Both ends are clamped; for "hello", (-2, 10) colors all five characters, while (3, 1)
        // clamps to 3..3 and sets the text uncolored.
        val from = start.coerceIn(0, text.length)
        val to = end.coerceIn(from, text.length)
        if (from == to) {
            textView.text = text
            return
        }
        // With EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of the span is not colored.
        val spannable = SpannableString(text)
        spannable.setSpan(ForegroundColorSpan(color), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = spannable
    }

    @JvmStatic
    fun setHighlightText(textView: TextView?, text: String?, start: Int, end: Int, color: Int) =
        highlightText(textView, text, start, end, color)

    @JvmStatic
    fun showToast(context: Context?, resId: Int) {
        // A null context yields a null text, which showToast ignores; the duration of 0 makes the
        // toast short.
        ToastUtils.showToast(context, context?.getString(resId), 0)
    }
}

/** [ViewUtils.setVisibility] on this view. */
fun View.setVisibilityIfChanged(visibility: Int) = ViewUtils.setVisibility(this, visibility)

/** Same as [setVisibilityIfChanged]. */
fun View.updateVisibility(visibility: Int) = ViewUtils.setVisibility(this, visibility)

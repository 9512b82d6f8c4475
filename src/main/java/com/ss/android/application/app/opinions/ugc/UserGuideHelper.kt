package com.ss.android.application.app.opinions.ugc

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ss.android.uilib.feed.guide.UserGuideFloatingView

object UserGuideHelper {

    /**
     * Adds a floating guide saying [text] to [root] at [gravity], with the margins of [margins],
     * and fades it in. Null (and nothing added) when the text is empty.
     */
    fun showFloatingGuide(
        context: Context,
        root: ViewGroup,
        gravity: Int,
        margins: ViewGroup.MarginLayoutParams,
        text: String?
    ): UserGuideFloatingView? {
        if (text.isNullOrEmpty()) return null
        val guide = UserGuideFloatingView(context)
        guide.setText(text)
        root.addView(guide, FrameLayout.LayoutParams(margins).apply { this.gravity = gravity })
        guide.show()
        return guide
    }
}

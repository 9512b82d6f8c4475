package com.ss.android.uilib.avatar

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ss.android.uilib.base.SSImageView

/**
 * A user's round avatar: the picture ([avatarImage]) with an optional pendant frame drawn over it
 * ([loadPendant]) and an optional ring around it ([setBorder]).
 */
class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val avatar = SSImageView(context)
    private val pendant = SSImageView(context)

    init {
        addView(avatar, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        pendant.visibility = View.GONE
        addView(pendant, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** The picture's own view, whose placeholder, crop and load calls chain. */
    fun avatarImage(): SSImageView = avatar

    /** Shows the pendant frame of [url] over the picture; a blank url hides it. */
    fun loadPendant(url: String?) {
        if (url.isNullOrBlank()) {
            pendant.visibility = View.GONE
            return
        }
        pendant.visibility = View.VISIBLE
        pendant.loadModel(url)
    }

    /** Draws a ring of [width] pixels in [color] around the picture, which moves inwards by as much. */
    fun setBorder(width: Float, color: Int) {
        val ring = GradientDrawable()
        ring.shape = GradientDrawable.OVAL
        ring.setColor(color)
        background = ring
        val inset = width.toInt()
        setPadding(inset, inset, inset, inset)
    }
}

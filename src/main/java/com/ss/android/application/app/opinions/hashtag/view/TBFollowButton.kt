/*
 * Renders a text button whose text, color, background and selected state all follow one boolean.
 * Every setter goes through show(), so the four always change together.
 */
package com.ss.android.application.app.opinions.hashtag.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ss.android.article.master.id.R

/**
 * A follow button with two states: "Follow" (filled) and "Following" (outlined). The caller
 * switches the state; the button only shows it.
 */
class TBFollowButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var following = false

    init {
        gravity = Gravity.CENTER
        // show() runs here so a new button starts in the not-following look before any setter is
        // called.
        show()
    }

    fun isFollowing(): Boolean = following

    fun setFollowing(following: Boolean) {
        this.following = following
        show()
    }

    /**
     * Flips the state and redraws in one step.
     */
    fun switchFollowState() = setFollowing(!following)

    private fun show() {
        // isSelected lets selector drawables and state lists react to the following state as well.
        isSelected = following
        setText(if (following) R.string.subscribe_following else R.string.follow)
        setTextColor(ContextCompat.getColor(context, if (following) R.color.following_text else R.color.follow_text))
        setBackgroundResource(if (following) R.drawable.following_bg else R.drawable.follow_bg)
    }
}

/*
 * Base toolbar for a topic detail screen that inflates buzz_topic_detail_title_view into itself
 * and wires the back, share and admin-edit buttons. Subclasses must implement onShareClicked and
 * may override onAdminEditClicked, which does nothing by default. setTitleInfoAlpha fades the
 * background and title together and, through updateIcons, swaps the back and share icons between
 * white and black variants. Those variants are built lazily the first time they are needed.
 */
package com.ss.android.buzz.topicdetail.view

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.article.master.id.R
import com.ss.android.detailaction.DetailActionHelper
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.iconfont.IconFontDrawableBuilder
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.uilib.base.SSImageView

abstract class BuzzBaseTitleView : ConstraintLayout {

    abstract fun onShareClicked()
    open fun onAdminEditClicked() {}
    val actionHelper = ServiceLocator.get(DetailActionHelper::class.java)
    var eventParamHelper: EventParamHelper? = null
    /**
     * Lazy, so each drawable is loaded or built only when updateIcons first asks for that variant,
     * and never again afterwards.
     */
    private val backDrawableWhite by lazy {
        context.resources.getDrawable(
            R.drawable.ic_back_white
        )
    }
    private val backDrawableBlack by lazy { context.resources.getDrawable(R.drawable.ic_back) }
    private val shareDrawableWhite by lazy {
        buildIconDrawable(
            context!!,
            R.color.c0,
            20
        )
    }
    private val shareDrawableBlack by lazy {
        buildIconDrawable(
            context!!,
            R.color.black_icon,
            20
        )
    }


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.buzz_topic_detail_title_view, this)
        // The safe cast means a tap does nothing when the view's context is not an Activity.
        findViewById<SSImageView>(R.id.toolbar_backBtn).setOnClickListener { (context as? Activity)?.onBackPressed() }
        findViewById<IconFontImageView>(R.id.toolbar_shareBtn).setOnClickListener { onShareClicked() }
        // Setting any click listener makes the title clickable, so taps on it are consumed here
        // instead of reaching views behind it.
        findViewById<TextView>(R.id.toolbar_topicName).setOnClickListener { }
        findViewById<SSImageView>(R.id.toolbar_adminEditEntry).setOnClickListener { onAdminEditClicked() }
    }

    fun setShadowVisibility(visible: Boolean) {
        // GONE removes the shadow from layout entirely, rather than just hiding it as INVISIBLE
        // would.
        if (visible) findViewById<View>(R.id.topic_detail_bottom_title_shadow).visibility =
            View.VISIBLE else findViewById<View>(
            R.id.topic_detail_bottom_title_shadow
        ).visibility = View.GONE
    }

    private fun setTitleInfoAlpha(alpha: Float) {
        // Alpha above 0.7 (e.g. 0.8) selects the black icons. Alpha of 0.7 or below (e.g. 0.5, or
        // exactly 0.7) selects the white ones.
        if (alpha > 0.7f) {
            updateIcons(false)
        } else {
            updateIcons(true)
        }

        // The background and the topic name get the same alpha so they fade in and out together.
        findViewById<View>(R.id.topic_detail_title_background).alpha = alpha
        findViewById<TextView>(R.id.toolbar_topicName).alpha = alpha
    }

    private fun updateIcons(light: Boolean) {
        findViewById<IconFontImageView>(R.id.toolbar_shareBtn).setImageDrawable(
            if (light) shareDrawableWhite else shareDrawableBlack
        )
        findViewById<SSImageView>(R.id.toolbar_backBtn).setImageDrawable(if (light) backDrawableWhite else backDrawableBlack)
    }


    /**
     * Draws the if_share glyph from the icon font, tinted with colorRes. size is used only as the
     * third argument to setIconLeftPadding.
     */
    private fun buildIconDrawable(context: Context, colorRes: Int, size: Int): Drawable {
        return IconFontDrawableBuilder(context)
            .setText(R.string.if_share)
            .setTextColorRes(colorRes)
            .setIconLeftPadding(1, -1, size)
            .build()
    }

    /**
     * Expects View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    fun setEditPannelVisibility(visibility: Int) {
        findViewById<SSImageView>(R.id.toolbar_adminEditEntry).visibility = visibility
    }

    fun setEditPannelImage(resId: Int) {
        findViewById<SSImageView>(R.id.toolbar_adminEditEntry).setImageResource(resId)
    }
}

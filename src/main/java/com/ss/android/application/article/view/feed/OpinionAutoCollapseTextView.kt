package com.ss.android.application.article.view.feed

import android.content.Context
import android.util.AttributeSet
import com.ss.android.application.app.mine.ResizeEvent
import com.ss.android.uilib.base.AutoCollapseTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The collapsing text of opinion and post cards. While attached it hears font size changes
 * ([ResizeEvent]) and lays its text out again when the size really changed.
 */
open class OpinionAutoCollapseTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AutoCollapseTextView(context, attrs, defStyleAttr) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResize(event: ResizeEvent) {
        if (event.isSizeChanged()) {
            requestLayout()
            post { relayoutContent() }
        }
    }
}

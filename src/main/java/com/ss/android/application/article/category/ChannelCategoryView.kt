package com.ss.android.application.article.category

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.ss.android.application.article.category.event.CategoryDraggingEvent
import com.ss.android.application.article.category.event.ChannelEditEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The categories of the channel editor. Each [ChannelEditEvent] enters or leaves edit mode
 * ([isEditing], shown as the selected state); while a category is dragged the parent does not take
 * the touch.
 */
class ChannelCategoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    var isEditing = false
        private set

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
    fun onCategoryDraggingEvent(event: CategoryDraggingEvent) {
        parent?.requestDisallowInterceptTouchEvent(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChannelEditEvent(event: ChannelEditEvent) {
        isEditing = !isEditing
        isSelected = isEditing
    }
}

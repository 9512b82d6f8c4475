package com.ss.android.application.article.notification.list.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.article.notification.NotificationDto

/**
 * A row of the notification list. Subclasses find their views in [bindViews], which runs once when
 * the holder is created, and show one notification in [bindNotification].
 */
abstract class BaseNotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    init {
        bindViews()
    }

    protected abstract fun bindViews()

    abstract fun bindNotification(notification: NotificationDto.NotificationItem)
}

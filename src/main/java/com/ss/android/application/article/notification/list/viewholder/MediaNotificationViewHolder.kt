/*
 * Binds a media notification row: it shows the thumbnail of the referenced content in a rounded
 * image view, or hides that view when there is no thumbnail URL.
 */
package com.ss.android.application.article.notification.list.viewholder

import android.text.TextUtils
import android.view.View
import com.ss.android.application.article.notification.NotificationDto
import com.ss.android.article.master.id.R
import com.ss.android.uilib.roundcorner.RoundCornerImageView
import com.ss.android.uilib.utils.ViewUtils

class MediaNotificationViewHolder(itemView: View) : BaseNotificationViewHolder(itemView) {

    lateinit var mediaIcon: RoundCornerImageView

    /**
     * Only the icon is looked up here. It is lateinit, so bindViews must run before
     * bindNotification.
     */
    override fun bindViews() {
        mediaIcon = itemView.findViewById(R.id.notification_media_icon)
    }

    override fun bindNotification(notification: NotificationDto.NotificationItem) {
        val refThumbUrl = notification.mContentMedia?.mRefThumbUrl
        // TextUtils.isEmpty is true for a null URL, which includes the case where mContentMedia is
        // null, so both cases hide the icon.
        if (TextUtils.isEmpty(refThumbUrl)) {
            ViewUtils.setVisible(mediaIcon, false)
        } else {
            ViewUtils.setVisible(mediaIcon, true)
            mediaIcon.placeholder(R.drawable.default_simple_image_holder_listpage)
                .load(refThumbUrl)
        }
    }
}

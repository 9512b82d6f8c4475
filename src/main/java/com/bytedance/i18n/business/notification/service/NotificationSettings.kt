package com.bytedance.i18n.business.notification.service

/**
 * The notification feature's settings, as NotificationService.getSettings returns them.
 */
interface NotificationSettings {
    /** A new notification page for the notification tab. */
    fun getNotificationPageFragment(): NotificationPageFragment
}

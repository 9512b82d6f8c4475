package com.bytedance.i18n.business.notification.service

import androidx.fragment.app.Fragment

/**
 * The notification page that the notification tab shows.
 */
abstract class NotificationPageFragment : Fragment() {
    /**
     * Reloads the page's notifications; [reason] is 0 when the account changed and 1 when the
     * bottom tab changed.
     */
    abstract fun refresh(reason: Int)
}

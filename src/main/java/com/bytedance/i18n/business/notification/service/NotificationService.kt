package com.bytedance.i18n.business.notification.service

import androidx.fragment.app.Fragment

/**
 * The notification feature: its settings and the fragment class of the notification page.
 */
interface NotificationService {
    fun getSettings(): NotificationSettings

    fun getFragmentClass(): Class<out Fragment>
}

/*
 * A single process-wide object serves the notification feature: its settings object is created
 * once and reused, while the page class is returned without building a page.
 */
package com.ss.android.notification

import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.notification.service.NotificationPageFragment
import com.bytedance.i18n.business.notification.service.NotificationService
import com.bytedance.i18n.business.notification.service.NotificationSettings

/**
 * The notification feature: its page is NotificationPageFragmentImpl.
 */
object NotificationServiceImpl : NotificationService {
    private val settings = object : NotificationSettings {
        // Builds a new page on every call, so callers never share one instance.
        override fun getNotificationPageFragment(): NotificationPageFragment = NotificationPageFragmentImpl()
    }

    override fun getSettings(): NotificationSettings = settings

    override fun getFragmentClass(): Class<out Fragment> = NotificationPageFragmentImpl::class.java
}

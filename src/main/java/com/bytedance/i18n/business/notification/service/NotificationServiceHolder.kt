/*
 * Forwards each NotificationService call to an implementation that ServiceLocator supplies, so
 * callers can use this singleton object directly.
 */
package com.bytedance.i18n.business.notification.service

import androidx.fragment.app.Fragment
import com.bytedance.i18n.locator.ServiceLocator

/**
 * @see NotificationService
 */
object NotificationServiceHolder : NotificationService {
    /**
     * Looked up once, when the object is first initialized, and reused by every later call.
     */
    private val delegate: NotificationService = ServiceLocator.getService(
        NotificationService::class.java
    )

    override fun getSettings(): NotificationSettings {
        return delegate.getSettings()
    }

    fun settings(): NotificationSettings = getSettings()

    override fun getFragmentClass(): Class<out Fragment> {
        return delegate.getFragmentClass()
    }
}

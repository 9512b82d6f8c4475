package com.bytedance.i18n.business.framework.init.service

/**
 * Which launch page the app starts on. With the public launch page (the page shown before the
 * user's own setup), nothing that was left for the app on the clipboard is read.
 */
interface LaunchPageService {
    fun usePublicLaunchPage(): Boolean
}

/*
 * Supplies an app id, or null when none is known, to callers such as the localization plugin.
 */
package com.bytedance.i18n.flutter.plugins.localization.appid

interface AppIdProvider {
    fun getAppId(): String?
}

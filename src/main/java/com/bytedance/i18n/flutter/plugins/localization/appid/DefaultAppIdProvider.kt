/*
 * Fallback provider that never knows an app id, so getAppid calls through it yield null.
 */
package com.bytedance.i18n.flutter.plugins.localization.appid

class DefaultAppIdProvider : AppIdProvider {
    override fun getAppId(): String? {
        return null
    }
}

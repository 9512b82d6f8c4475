package com.ss.android.common.util

import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.host.AppInfoProvider
import org.json.JSONObject

/** The app's description that SDKs are set up with: its id, name, channel, version, device and locale. */
object AppConfigUtils {

    /** Empty when no AppInfoProvider is registered. */
    @JvmStatic
    fun getAppConfig(): JSONObject {
        val config = JSONObject()
        val info = ServiceLocator.getServiceOrNull(AppInfoProvider::class.java) ?: return config
        config.put("app_id", info.appId)
        config.put("app_name", info.appName)
        config.put("channel", info.channel)
        config.put("version_name", info.appVersionName)
        config.put("version_code", info.versionCode)
        config.put("device_id", info.deviceId)
        config.put("language", info.language)
        config.put("region", info.region)
        return config
    }
}

/*
 * Declares a cache that update fills from a JSON object and clear empties; the fallback settings,
 * share settings and hosts holder may each be null.
 */
package com.bytedance.i18n.business.framework.legacy.service.settings

import com.ss.android.framework.setting.SettingStore.SettingHolder
import com.ss.android.framework.setting.SettingStore.ShareSdkSettings
import org.json.JSONObject

interface LegacyCacheService {
    fun update(data: JSONObject)

    fun getFallbackSettings(): ShareSdkSettings?

    fun clear()

    fun getHostsHolder(): SettingHolder<List<String>>?

    fun getShareSettings(): ShareSdkSettings?
}

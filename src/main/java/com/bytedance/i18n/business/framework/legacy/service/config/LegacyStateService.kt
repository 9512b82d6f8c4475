/*
 * Declares the legacy state and configuration contract: refresh and reset act on the whole store,
 * config and state listeners are added through their own methods, and typed settings, URL rules,
 * the A/B config and share settings are read through Setting and SettingHolder objects.
 */
package com.bytedance.i18n.business.framework.legacy.service.config

import com.ss.android.framework.setting.SettingStore.Counter
import com.ss.android.framework.setting.SettingStore.Setting
import com.ss.android.framework.setting.SettingStore.SettingHolder
import com.ss.android.framework.setting.SettingStore.ShareSdkSettings

interface LegacyStateService {
    fun refresh()

    fun addConfigListener(listener: ConfigListener)

    fun getCounter(): Counter

    fun addStateListener(listener: StateListener)

    fun isAllowed(state: Int): Boolean

    fun addEventConfig(config: EventConfig)

    fun getSecondarySetting(): Setting

    fun getTertiarySetting(): Setting

    fun getUrlRules(): SettingHolder<List<String>>

    /**
     * The result is nullable, so callers must handle the case where no share settings exist.
     */
    fun getShareSettings(): ShareSdkSettings?

    fun reset()

    fun getPrimarySetting(): Setting

    fun getUrlRuleHolder(): SettingHolder<UrlRuleConfig>

    /** The A/B version that every request carries (ab_version). */
    fun getAbConfig(): AbConfig
}

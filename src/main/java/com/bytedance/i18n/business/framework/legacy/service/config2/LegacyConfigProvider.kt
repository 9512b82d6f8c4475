/*
 * Declares read access to legacy config: share settings are always non-null, both flag models may
 * be null, and the network state comes back as a Setting.
 */
package com.bytedance.i18n.business.framework.legacy.service.config2

import com.ss.android.framework.setting.SettingStore.FlagModel
import com.ss.android.framework.setting.SettingStore.Setting
import com.ss.android.framework.setting.SettingStore.ShareSdkSettings

interface LegacyConfigProvider {
    fun getShareSettings(): ShareSdkSettings

    fun getFirstFlag(): FlagModel?

    fun getSecondFlag(): FlagModel?

    fun getNetworkState(): Setting
}

/*
 * Gives access to SettingHolders for LiveConfig and LiveLabelConfig; HeloLiveConfigStore
 * implements it.
 */
package com.ss.android.buzz.live.config

import com.ss.android.framework.setting.SettingStore.SettingHolder

interface LiveStateStore {

    companion object

    fun getLiveConfigHolder(): SettingHolder<LiveConfig>

    fun getRoomConfigHolder(): SettingHolder<LiveLabelConfig>
}

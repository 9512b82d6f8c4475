/*
 * Persists live flags, a period, a reason string and two parsed configs in the "live_noop"
 * preference file. Each uses a SettingStore model that has a storage key and a default value.
 * Through LiveStateStore it exposes two SettingHolders that both use the stored "liveConfig"
 * entry. That entry is parsed into LiveConfig or LiveLabelConfig by the TypeToken from each
 * holder's provider.
 */
package com.ss.android.buzz.live.config

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.ss.android.framework.setting.SettingStore
import com.ss.android.framework.setting.SettingStore.FlagModel
import com.ss.android.framework.setting.SettingStore.LongModel
import com.ss.android.framework.setting.SettingStore.SettingHolder
import com.ss.android.framework.setting.SettingStore.SettingProviderBase
import com.ss.android.framework.setting.SettingStore.StringModel

class HeloLiveConfigStore : SettingStore(), LiveStateStore {
    /**
     * The first argument is the stored preference name; renaming it leaves values saved under the
     * old name unread.
     */
    private val checkAnchorInfoPeriod = LongModel("checkAnchorInfoPeriod", 0L)
    private val entryGuideShown = FlagModel("showedEntryGuideDialog", false)
    private val liveApplyShown = FlagModel("showLiveApply", false)
    private val startLiveEntered = FlagModel("enteredStartLive", false)
    private val canStartLive = FlagModel("canStartLive", false)
    private val liveEnabled = FlagModel("enableLive", false)
    private val disableReason = StringModel("disableReason", "")
    private val debugInfoShown = FlagModel("showDebugInfo", false)
    private val liveConfig = SettingHolder<LiveConfig>("liveConfig", LiveConfig(), ConfigTypeProvider())

    // Label icons are read from the same "liveConfig" entry.
    private val roomConfig = SettingHolder<LiveLabelConfig>("liveConfig", LiveLabelConfig(), RoomTypeProvider())
    private val anchorUpdates = MutableLiveData<Boolean>()

    /**
     * Each provider builds its TypeToken as an anonymous subclass, so the generic type is kept at
     * runtime. getType returns that same token.
     */
    class ConfigTypeProvider : SettingProviderBase() {
        override fun getType(): Any {
            return createTypeToken()
        }

        override fun createTypeToken(): TypeToken<LiveConfig> {
            return object : TypeToken<LiveConfig>() {}
        }
    }

    class RoomTypeProvider : SettingProviderBase() {
        override fun getType(): Any {
            return createTypeToken()
        }

        override fun createTypeToken(): TypeToken<LiveLabelConfig> {
            return object : TypeToken<LiveLabelConfig>() {}
        }
    }

    override fun getLiveConfigHolder(): SettingHolder<LiveConfig> {
        return liveConfig
    }

    override fun getRoomConfigHolder(): SettingHolder<LiveLabelConfig> {
        return roomConfig
    }

    /**
     * Reports migration version 0; onMigrate below does nothing for any version.
     */
    override fun getMigrationVersion(): Int {
        return 0
    }

    override fun getPrefName(): String {
        return "live_noop"
    }

    override fun onMigrate(version: Int) {
    }
}

/*
 * Preference store "client_ab_sp_model" holding two values: the resolved android id string, and
 * the entered A/B result serialized as JSON. The result defaults to an empty id and group, which
 * the manager rejects as no result. The migration version is 0 and migration does nothing.
 */
package com.ss.android.buzz.util.clientab

import com.google.gson.reflect.TypeToken
import com.ss.android.framework.setting.SettingStore

internal object ClientABTestStorage : SettingStore() {
    override fun onMigrate(version: Int) {
    }

    val secureAndroidIdPref: StringSetting = StringSetting("client_secure_android_id", "")

    /**
     * 命中的abtest测试组名称
     */
    val hitResultPref: SettingHolder<ClientABTestResult> =
        SettingHolder("hit_client_ab", ClientABTestResult("", ""),
            object : SettingProviderBase() {
                // An anonymous TypeToken subclass keeps the generic type at runtime so the stored
                // JSON can be read back as a ClientABTestResult.
                override fun createTypeToken(): TypeToken<ClientABTestResult> =
                    object : TypeToken<ClientABTestResult>() {
                    }

                override fun getType(): Any = createTypeToken()
            })

    override fun getPrefName(): String = "client_ab_sp_model"

    override fun getMigrationVersion(): Int = 0
}

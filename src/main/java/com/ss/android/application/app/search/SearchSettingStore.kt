/*
 * Persists the SearchSettingModel under the "search_setting" preference name through a
 * SettingHolder that uses SearchSettingTypeToken for Gson typing. syncSettings copies the model
 * out of a SettingsConfig into the store within one bulk edit. The migration version is 0 and
 * there is no migration step.
 */
package com.ss.android.application.app.search

import com.ss.android.application.app.core.SettingsConfig
import com.ss.android.framework.setting.SettingStore

/**
 * 这边用于存储运营配置的一些搜索相关的静态配置，目前主要用于存储hashtags
 */
object SearchSettingStore : SettingStore() {
    override fun getPrefName() = "search_setting"
    override fun getMigrationVersion() = 0
    override fun onMigrate(version: Int) {}
    @JvmStatic
    val settingHolder = SettingHolder(
        "search_setting", SearchSettingModel(),
        object : SettingStore.SettingProviderBase() {
            override fun getType() = SearchSettingTypeToken()
        })
    @JvmStatic
    fun syncSettings(settings: SettingsConfig?) {
        // A null config, or a config without a search model, leaves the stored value untouched.
        if (settings != null) {
            bulk(SettingStore.BulkAction { editor ->
                if (settings.searchSettingModel != null) {
                    settingHolder.update(settings.searchSettingModel, editor)
                }
            })
        }
    }
}

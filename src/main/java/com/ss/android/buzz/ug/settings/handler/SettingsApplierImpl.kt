/*
 * Implements SettingsApplier; applySetting ignores its argument and returns.
 */
package com.ss.android.buzz.ug.settings.handler

import com.ss.android.buzz.ug.settings.model.SettingModel

class SettingsApplierImpl : SettingsApplier {
    override fun applySetting(setting: SettingModel) {
    }
}

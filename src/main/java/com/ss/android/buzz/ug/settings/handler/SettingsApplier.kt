/*
 * Declares one operation that applies a SettingModel.
 */
package com.ss.android.buzz.ug.settings.handler

import com.ss.android.buzz.ug.settings.model.SettingModel

interface SettingsApplier {
    fun applySetting(setting : SettingModel)
}

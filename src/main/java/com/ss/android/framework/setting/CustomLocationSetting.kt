/*
 * Both coordinates are stored as text in the "custom_location" file. While unset, each one reads
 * as the empty string.
 */
package com.ss.android.framework.setting

import com.bytedance.i18n.business.framework.legacy.service.setting.ICustomLocationSetting

/** The hand-set location (ICustomLocationSetting), kept in SharedPreferences. */
object CustomLocationSetting : SettingStore(), ICustomLocationSetting {
    private val longitude = StringModel("custom_location_longitude", "")
    private val latitude = StringModel("custom_location_latitude", "")

    override fun getPrefName(): String = "custom_location"

    /**
     * The fallback covers only a null value, since the default is already "".
     */
    override fun getLongitude(): String = longitude.value ?: ""

    override fun getLatitude(): String = latitude.value ?: ""
}

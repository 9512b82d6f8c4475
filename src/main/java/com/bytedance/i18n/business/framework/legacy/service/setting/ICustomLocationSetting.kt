package com.bytedance.i18n.business.framework.legacy.service.setting

/**
 * A location set by hand (a test setting) that stands for the GPS fix when UrlGlobals.useGpsLocation
 * is on; each value is a decimal degree as text, empty when not set.
 */
interface ICustomLocationSetting {
    fun getLongitude(): String

    fun getLatitude(): String
}

package com.bytedance.i18n.business.framework.init.service

/**
 * The app-wide settings that the start reads: how layouts are inflated and whether the TikTok
 * features are off. Found through ServiceLocator.
 */
interface AppSettingsService {

    /** "x2c_inflate", "default_inflate", or another mode name. */
    fun getInflateMode(): String

    fun isTikTokFeatureDisabled(): Boolean
}

package com.bytedance.i18n.business.framework.init.service

/** Gives the provider that AppSettingsManager loads from. Found through ServiceLocator. */
interface SettingsProviderService {
    fun getProvider(): SettingsProvider
}

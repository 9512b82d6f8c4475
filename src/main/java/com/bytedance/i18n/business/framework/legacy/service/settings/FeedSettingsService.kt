package com.bytedance.i18n.business.framework.legacy.service.settings

/**
 * The feed switches as the settings service gives them (read when BuildFlags.USE_SETTINGS_SERVICE
 * is on): whether a detail page's related items are balanced into pairs of image items.
 */
interface FeedSettingsService {
    fun isRelatedBalanceEnabled(): Boolean
}

package com.ss.android.application.article.ad.repository

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientConfig
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.framework.setting.SettingStore

/**
 * The registered AdRepository, in SharedPreferences ("ad_repository"). Ads are personalized
 * unless the user turns it off; the cold start event waits for the feed.
 */
object AdRepositoryImpl : SettingStore(), AdRepository {
    private val usePersonalizedAds = BooleanPreference("use_personalized_ads", true)
    private val localPersonalizedAds = BooleanPreference("local_personalized_ads", true)
    private val gaidSwitchEventSent = BooleanPreference("gaid_switch_event_sent", false)
    private val loadBuzzAdOnFeedShow = BooleanPreference("load_buzz_ad_on_feed_show", true)
    private val loadFeedFirstAdAhead = BooleanPreference("load_feed_first_ad_ahead", false)

    override fun getPrefName(): String = "ad_repository"

    override fun getUsePersonalizedAds(): BooleanPreference = usePersonalizedAds

    override fun getLocalPersonalizedAds(): BooleanPreference = localPersonalizedAds

    override fun getGaidSwitchEventSent(): BooleanPreference = gaidSwitchEventSent

    override fun getLoadBuzzAdOnFeedShow(): BooleanPreference = loadBuzzAdOnFeedShow

    override fun getLoadFeedFirstAdAhead(): BooleanPreference = loadFeedFirstAdAhead

    /** TTNet carries the requests when its client is supported and switched on. */
    override fun getSettings(): AdRepository.Settings = object : AdRepository.Settings {
        override fun isUsingTTNet(): Boolean =
            ServiceLocator.getServiceOrNull(NetClientConfig::class.java)?.isSupportedAndEnabled() == true
    }
}

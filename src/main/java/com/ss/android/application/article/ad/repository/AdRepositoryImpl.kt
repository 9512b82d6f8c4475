package com.ss.android.application.article.ad.repository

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
}

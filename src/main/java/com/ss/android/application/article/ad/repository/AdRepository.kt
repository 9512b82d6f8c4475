package com.ss.android.application.article.ad.repository

import com.ss.android.framework.setting.SettingStore

/**
 * The ad switches and flags that are kept on the device: whether ads may be personalized (the
 * user's choice and the local default), whether the personalization event was sent, and when the
 * ad SDK hears of the cold start.
 */
interface AdRepository {
    fun getUsePersonalizedAds(): SettingStore.BooleanPreference

    fun getLocalPersonalizedAds(): SettingStore.BooleanPreference

    fun getGaidSwitchEventSent(): SettingStore.BooleanPreference

    /** The cold start event goes to the ad SDK when the feed is first shown. */
    fun getLoadBuzzAdOnFeedShow(): SettingStore.BooleanPreference

    /** The cold start event goes to the ad SDK as soon as it is set up, before the feed shows. */
    fun getLoadFeedFirstAdAhead(): SettingStore.BooleanPreference

    fun getSettings(): Settings

    interface Settings {
        /** Whether ad requests go over the TTNet stack. */
        fun isUsingTTNet(): Boolean
    }
}

/*
 * Gathers growth-related settings in one store named buzz_ug_sp_model: one boolean flag and nine
 * typed SettingHolder entries. Each entry pairs a storage key, a default instance and a Gson
 * TypeToken, so the stored JSON can be turned back into the matching class. Callers reach the
 * entries as properties of this singleton object; diwaliState alone is private. The key strings
 * are how stored data is found, so changing one cuts an entry off from what was saved under the
 * old key.
 */
package com.ss.android.buzz.ug

import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.ug.config.AutoHideConfig
import com.ss.android.buzz.ug.config.FeedEntranceConfig
import com.ss.android.buzz.ug.config.HomeGuideConfig
import com.ss.android.buzz.ug.config.RedPackageLoginConfig
import com.ss.android.buzz.ug.config.RetryConfig
import com.ss.android.buzz.ug.config.SeckillBannerConfig
import com.ss.android.buzz.ug.config.ShareGuideConfig
import com.ss.android.buzz.ug.config.WPlanState
import com.ss.android.framework.setting.SettingStore

object UgSpModel : SettingStore() {
    override fun getMigrationVersion() = 0
    override fun getPrefName() = "buzz_ug_sp_model"

    /**
     * Starts false; its stored value is found under enable_use_new_share_short_url.
     */
    val shareShortUrlEnabled = FlagModel("enable_use_new_share_short_url", false)

    val feedEntranceConfig = SettingHolder<FeedEntranceConfig>(
        "key_diwali_feed_entrance_config",
        FeedEntranceConfig(),
        object : SettingStore.SettingProvider<FeedEntranceConfig> {
            // The anonymous TypeToken subclass keeps the generic type at runtime, and Gson reads
            // that type to build a FeedEntranceConfig. A plain TypeToken would lose the type
            // argument. Every holder below repeats this pattern.
            override fun getTypeToken(): TypeToken<FeedEntranceConfig> = object : TypeToken<FeedEntranceConfig>() {}
        }
    )

    val homeGuideConfig = SettingHolder<HomeGuideConfig>(
        "key_diwali_home_guide_config",
        HomeGuideConfig(),
        object : SettingStore.SettingProvider<HomeGuideConfig> {
            override fun getTypeToken(): TypeToken<HomeGuideConfig> = object : TypeToken<HomeGuideConfig>() {}
        }
    )

    /**
     * Private, so the feed-entrance state can only be reached from inside this object. Its default
     * allows showing the entrance and marks no animation as shown.
     */
    private val diwaliState = SettingHolder<DiwaliFeedState>(
        "key_diwali_state",
        DiwaliFeedState(),
        object : SettingStore.SettingProvider<DiwaliFeedState> {
            override fun getTypeToken(): TypeToken<DiwaliFeedState> = object : TypeToken<DiwaliFeedState>() {}
        }
    )

    val tabBannerConfig = SettingHolder<AutoHideConfig>(
        "key_tab_banner_config",
        AutoHideConfig(),
        object : SettingStore.SettingProvider<AutoHideConfig> {
            override fun getTypeToken(): TypeToken<AutoHideConfig> = object : TypeToken<AutoHideConfig>() {}
        },
    )

    /**
     * Unlike the config entries, WPlanState has public setters, so callers can change the counters
     * on the instance they get back.
     */
    val wPlanState = SettingHolder<WPlanState>(
        "w_plan_state",
        WPlanState(),
        object : SettingStore.SettingProvider<WPlanState> {
            override fun getTypeToken(): TypeToken<WPlanState> = object : TypeToken<WPlanState>() {}
        },
    )

    val seckillBannerConfig = SettingHolder<SeckillBannerConfig>(
        "key_seckill_banner_config",
        SeckillBannerConfig(),
        object : SettingStore.SettingProvider<SeckillBannerConfig> {
            override fun getTypeToken(): TypeToken<SeckillBannerConfig> = object : TypeToken<SeckillBannerConfig>() {}
        },
    )

    /**
     * Stored under a file-preload key but typed as RetryConfig, whose default retry count is 3.
     */
    val filePreloadSetting = SettingHolder<RetryConfig>(
        "key_file_preload_setting",
        RetryConfig(),
        object : SettingStore.SettingProvider<RetryConfig> {
            override fun getTypeToken(): TypeToken<RetryConfig> = object : TypeToken<RetryConfig>() {}
        },
    )

    /**
     * Like w_plan_state, this key has no key_ prefix. A new entry must copy the exact stored
     * string rather than follow a naming pattern.
     */
    val redPackageLoginConfig = SettingHolder<RedPackageLoginConfig>(
        "red_package_login_config",
        RedPackageLoginConfig(),
        object : SettingStore.SettingProvider<RedPackageLoginConfig> {
            override fun getTypeToken(): TypeToken<RedPackageLoginConfig> = object : TypeToken<RedPackageLoginConfig>() {}
        }
    )

    val shareGuideConfig = SettingHolder<ShareGuideConfig>(
        "share_guide_config",
        ShareGuideConfig(),
        object : SettingStore.SettingProvider<ShareGuideConfig> {
            override fun getTypeToken(): TypeToken<ShareGuideConfig> = object : TypeToken<ShareGuideConfig>() {}
        }
    )

    /**
     * Empty body: no stored entry is rewritten here.
     */
    override fun onMigrate(from: Int) {

    }
}

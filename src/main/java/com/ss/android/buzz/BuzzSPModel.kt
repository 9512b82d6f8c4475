package com.ss.android.buzz

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ss.android.framework.setting.SettingStore

/**
 * Switches and small configurations of the app's features, as the server hands them out, kept in
 * SharedPreferences: security SDK, login age gate, effect preloading, the workspace clean-up, apk
 * download and repost-with-comment.
 */
object BuzzSPModel : SettingStore() {
    override fun getPrefName() = "buzz_sp_model"

    /** Apk download switches; null leaves a step off. */
    class ApkDownloadConfig {
        @SerializedName("preload_enable")
        var preloadEnable: Boolean? = null

        @SerializedName("delete_old_apk")
        var deleteOldApk: Boolean? = null
    }

    /** Whether a repost may carry a comment: 1 yes, 0 or null no. */
    class CommentAndRepostConfig {
        @SerializedName("repost_with_comment")
        var repostWithComment: Int? = null
    }

    val buzzForceSpeedProfileEnable = FlagModel("buzz_force_speed_profile_enable", false)

    val enableAntiSecSdk = FlagModel("enable_anti_sec_sdk", false)

    val enableLoginAgeGate = FlagModel("enable_login_age_gate", false)

    val enableUgcWorkSpaceClear = FlagModel("enable_ugc_workspace_clear", false)

    val enableEffectPreload = FlagModel("enable_effect_preload", false)

    /** When effects were last preloaded, in milliseconds. */
    val lastPreloadEffectTime = LongModel("last_preload_effect_time", 0L)

    /** Minutes between two effect preloads. */
    val vePreloadEffectInterval = ShareSdkSettings("ve_preload_effect_interval", 24 * 60)

    val apkDownloadConfig = SettingHolder(
        "apk_download_config",
        ApkDownloadConfig(),
        object : SettingProvider<ApkDownloadConfig> {
            override fun getTypeToken(): TypeToken<*> = object : TypeToken<ApkDownloadConfig>() {}
        }
    )

    val commentAndRepostConfig = SettingHolder(
        "comment_and_repost_config",
        CommentAndRepostConfig(),
        object : SettingProvider<CommentAndRepostConfig> {
            override fun getTypeToken(): TypeToken<*> = object : TypeToken<CommentAndRepostConfig>() {}
        }
    )
}

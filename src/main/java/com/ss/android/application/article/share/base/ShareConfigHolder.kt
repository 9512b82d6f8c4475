package com.ss.android.application.article.share.base

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ss.android.framework.setting.SettingStore

/**
 * The app's share switches: the share mode, whether the user authorized sharing to social apps, and
 * the entrance a share was started from. One instance lives for the app.
 */
class ShareConfigHolder private constructor() {

    @Volatile
    private var shareMode: Int = SHARE_MODE_DEFAULT

    @Volatile
    private var authorized: Boolean = false

    @Volatile
    private var processEntrance: Int = 0

    /** How shares are made: [SHARE_MODE_DEFAULT] (image with text) or [SHARE_MODE_TEXT]. */
    fun getShareMode(): Int = shareMode

    fun setShareMode(mode: Int) {
        shareMode = mode
    }

    fun isAuthorized(): Boolean = authorized

    fun setAuthorized(authorized: Boolean) {
        this.authorized = authorized
    }

    /** The entrance (0 none) the current share flow was started from; reported with the share. */
    fun getProcessEntrance(): Int = processEntrance

    fun setProcessEntrance(entrance: Int) {
        processEntrance = entrance
    }

    /**
     * Where an action may go on without signing in, as the server's settings give it: kept in
     * SharedPreferences, with "favourite" allowed and "follow" not until a value is stored.
     */
    val skipLoginConfig: SettingStore.SettingHolder<SkipLoginConfig>
        get() = ShareSettings.skipLoginConfig

    /**
     * Hands out the share config; its refresh() reads the stored share settings (Gson-parsed) again,
     * so that the share panel later finds them in memory.
     */
    @JvmField
    val configProvider: java.util.function.Supplier<ShareConfigRefresher> =
        java.util.function.Supplier { ShareConfigRefresher(this) }

    @Volatile
    var loadedShareSettings: ShareSettingsModel? = null
        private set

    @Volatile
    var loadedSkipLoginConfig: SkipLoginConfig? = null
        private set

    class ShareConfigRefresher(private val holder: ShareConfigHolder) {
        fun refresh() {
            holder.loadedShareSettings = holder.shareSettings.getValue()
            holder.loadedSkipLoginConfig = holder.skipLoginConfig.getValue()
        }
    }

    /** Which share channels are on ("share_short_link_config" of the server's settings). */
    @JvmField
    val channelConfig: SettingStore.SettingHolder<com.ss.android.application.app.core.SettingsConfig.ShareShortLinkConfig> =
        ShareSettings.channelConfig

    /** The share text templates by channel ("share_templates" of the server's settings). */
    @JvmField
    val templateConfig: SettingStore.SettingHolder<com.ss.android.application.app.core.SettingsConfig.ShareTemplates> =
        ShareSettings.templateConfig

    /** Whether videos and GIFs go to WhatsApp as files ("share_direct_guide" of the server's settings). */
    @JvmField
    val videoConfig: SettingStore.SettingHolder<com.ss.android.application.app.core.SettingsConfig.ShareDirectGuide> =
        ShareSettings.videoConfig

    /** How shares are composed, as the server's settings give them. */
    @JvmField
    val shareSettings: SettingStore.SettingHolder<ShareSettingsModel> = ShareSettings.shareSettings

    /**
     * whatsAppShareImageKind: 1 picks the image and template by content type, 2 the templates only
     * (topics as text), 0 the plain text with the summary's image.
     */
    class ShareSettingsModel {
        @JvmField
        @SerializedName("whatsapp_share_image_kind")
        var whatsAppShareImageKind: Int = 0

        /** The logo (watermark) name asked with a video's direct download address. */
        @JvmField
        @SerializedName("share_video_direct_logo_name")
        var share_video_direct_logo_name: String? = null
    }

    /** Gson fills it; a missing key keeps the default. */
    class SkipLoginConfig {
        @SerializedName("favourite")
        var favourate_enable: Boolean = true

        @SerializedName("follow")
        var follow_enable: Boolean = false
    }

    private object ShareSettings : SettingStore() {
        override fun getPrefName() = "share_config"

        val shareSettings: SettingHolder<ShareSettingsModel> = SettingHolder(
            "share_settings",
            ShareSettingsModel(),
            object : SettingProvider<ShareSettingsModel> {
                override fun getTypeToken(): TypeToken<*> = object : TypeToken<ShareSettingsModel>() {}
            }
        )

        val channelConfig: SettingHolder<com.ss.android.application.app.core.SettingsConfig.ShareShortLinkConfig> = SettingHolder(
            "share_short_link_config",
            com.ss.android.application.app.core.SettingsConfig.ShareShortLinkConfig(),
            object : SettingProvider<com.ss.android.application.app.core.SettingsConfig.ShareShortLinkConfig> {
                override fun getTypeToken(): TypeToken<*> =
                    object : TypeToken<com.ss.android.application.app.core.SettingsConfig.ShareShortLinkConfig>() {}
            }
        )

        val templateConfig: SettingHolder<com.ss.android.application.app.core.SettingsConfig.ShareTemplates> = SettingHolder(
            "share_templates",
            com.ss.android.application.app.core.SettingsConfig.ShareTemplates(),
            object : SettingProvider<com.ss.android.application.app.core.SettingsConfig.ShareTemplates> {
                override fun getTypeToken(): TypeToken<*> =
                    object : TypeToken<com.ss.android.application.app.core.SettingsConfig.ShareTemplates>() {}
            }
        )

        val videoConfig: SettingHolder<com.ss.android.application.app.core.SettingsConfig.ShareDirectGuide> = SettingHolder(
            "share_direct_guide",
            com.ss.android.application.app.core.SettingsConfig.ShareDirectGuide(),
            object : SettingProvider<com.ss.android.application.app.core.SettingsConfig.ShareDirectGuide> {
                override fun getTypeToken(): TypeToken<*> =
                    object : TypeToken<com.ss.android.application.app.core.SettingsConfig.ShareDirectGuide>() {}
            }
        )

        val skipLoginConfig: SettingHolder<SkipLoginConfig> = SettingHolder(
            "skip_login_config",
            SkipLoginConfig(),
            object : SettingProvider<SkipLoginConfig> {
                override fun getTypeToken(): TypeToken<*> = object : TypeToken<SkipLoginConfig>() {}
            }
        )
    }

    companion object {
        const val SHARE_MODE_DEFAULT = 0
        const val SHARE_MODE_TEXT = 1

        private val holder by lazy { ShareConfigHolder() }

        @JvmStatic
        fun getInstance(): ShareConfigHolder = holder
    }
}

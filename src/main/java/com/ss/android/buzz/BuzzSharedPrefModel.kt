/*
 * Keeps the app's settings in one keyed store: each entry is a holder that pairs a stored key with
 * a default value. Object-valued holders also carry a provider whose getTypeToken gives Gson the
 * exact class or generic type to parse the stored JSON into. The nested config classes fix that
 * JSON shape through @SerializedName names and initializer defaults. BannerShowConfigProvider
 * builds a holder whose key depends on the signed-in account at call time, and BulkValuesListener
 * lets a lambda take part in batch updates. Getters such as getArticleWebviewMonitorConfig turn a
 * raw stored string into a typed value on each call.
 */
package com.ss.android.buzz

import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.storagemaster.config.StorageConfig
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.account.AccountService
import com.ss.android.buzz.feed.component.interactionbar.model.InteractionBarState
import com.ss.android.buzz.publish.dynamicfeature.PublishDynamicFeatureConfig
import com.ss.android.framework.setting.SettingStore
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

object BuzzSharedPrefModel : SettingStore() {
    /**
     * Each named TypeToken subclass fixes its type argument in its superclass signature, which
     * Gson's TypeToken reads by reflection. This is how a provider can hand over a full generic
     * type such as List<String>, which erasure would otherwise drop. The providers below make a
     * new token on each getTypeToken call.
     */
    class ActionListConfigTypeToken : TypeToken<ActionListConfig>()

    class AdminDeleteReasonConfigTypeToken : TypeToken<AdminDeleteReasonConfig>()

    class AlarmConfigTypeToken : TypeToken<AlarmConfig>()

    class ApkDownloadConfigTypeToken : TypeToken<ApkDownloadConfig>()

    class AvatarPendantConfigTypeToken : TypeToken<AvatarPendantConfig>()

    class BdLocationConfigTypeToken : TypeToken<BdLocationConfig>()

    class BuzzActionBarStyleConfigTypeToken : TypeToken<BuzzActionBarStyleConfig>()

    class BuzzCommentRepostConfigTypeToken : TypeToken<BuzzCommentRepostConfig>()

    class BuzzDialogManagerConfigTypeToken : TypeToken<BuzzDialogManagerConfig>()

    class BuzzFeedCardPrefetchConfigTypeToken : TypeToken<BuzzFeedCardPrefetchConfig>()

    class BuzzFeedEnterExitConfigTypeToken : TypeToken<BuzzFeedEnterExitConfig>()

    class BuzzInviterDialogConfigTypeToken : TypeToken<BuzzInviterDialogConfig>()

    class BuzzMainTitleIconConfigTypeToken : TypeToken<BuzzMainTitleIconConfig>()

    class BuzzOneKeyFollowAlertConfigTypeToken : TypeToken<BuzzOneKeyFollowAlertConfig>()

    class BuzzSearchHistoryConfigTypeToken : TypeToken<BuzzSearchHistoryConfig>()

    class BuzzSwitchAccountConfigTypeToken : TypeToken<BuzzSwitchAccountConfig>()

    class BuzzUpdateConfigTypeToken : TypeToken<BuzzUpdateConfig>()

    class BuzzUpdateDialogShowCountConfigTypeToken : TypeToken<BuzzUpdateDialogShowCountConfig>()

    class BuzzVideoCardImprConfigTypeToken : TypeToken<BuzzVideoCardImprConfig>()

    class BuzzVideoDownloaderConfigTypeToken : TypeToken<BuzzVideoDownloaderConfig>()

    class BuzzVisitRefererDialogConfigTypeToken : TypeToken<BuzzVisitRefererDialogConfig>()

    class ClientTimeFixConfigTypeToken : TypeToken<ClientTimeFixConfig>()

    /**
     * Because the token names ConcurrentHashMap itself, Gson builds that concrete map when
     * reading, not its default map class.
     */
    class ConcurrentStringListMapTypeToken : TypeToken<ConcurrentHashMap<String, List<String>>>()

    class ConcurrentStringMapTypeToken : TypeToken<ConcurrentHashMap<String, String?>>()

    class ContactFriendsGuideDialogConfigTypeToken : TypeToken<ContactFriendsGuideDialogConfig>()

    class CricketDialogConfigTypeToken : TypeToken<CricketDialogConfig>()

    class CricketShareConfigTypeToken : TypeToken<CricketShareConfig>()

    class DailyDrawConfigTypeToken : TypeToken<DailyDrawConfig>()

    class DailyDrawStateTypeToken : TypeToken<DailyDrawState>()

    class DiwaliConfigTypeToken : TypeToken<DiwaliConfig>()

    class FindFriendsConfigTypeToken : TypeToken<FindFriendsConfig>()

    class HeloCricketConfigTypeToken : TypeToken<HeloCricketConfig>()

    class HeloDoubleClickDigConfigTypeToken : TypeToken<HeloDoubleClickDigConfig>()

    class HeloLuckyDrawShowConfigTypeToken : TypeToken<HeloLuckyDrawShowConfig>()

    class HeloPreinstallConfigTypeToken : TypeToken<HeloPreinstallConfig>()

    class ImConfigTypeToken : TypeToken<ImConfig>()

    class InteractionBarStateTypeToken : TypeToken<InteractionBarState>()

    class LoginGsmaConfigTypeToken : TypeToken<LoginGsmaConfig>()

    /**
     * At runtime the nullable Long? arguments are the same java.lang.Long as non-null Long, so
     * this token captures the same HashMap type as the inline token of switchPhoneNumTime.
     */
    class LongHashMapTypeToken : TypeToken<HashMap<Long?, Long?>>()

    class LongListTypeToken : TypeToken<List<Long>>()

    class LuckyDrawConfigTypeToken : TypeToken<LuckyDrawConfig>()

    class MiniAppConfigTypeToken : TypeToken<MiniAppConfig>()

    class MultiImageShareStrategyTypeToken : TypeToken<MultiImageShareStrategy>()

    class MultiShareStrategyTypeToken : TypeToken<MultiShareStrategy>()

    class NPlanConfigTypeToken : TypeToken<NPlanConfig>()

    class NotificationPreLoadConfigTypeToken : TypeToken<NotificationPreLoadConfig>()

    class PublishDynamicFeatureConfigTypeToken : TypeToken<PublishDynamicFeatureConfig>()

    class RealtimeUserActionUploadConfigTypeToken : TypeToken<RealtimeUserActionUploadConfig>()

    class RecommendCategoryConfigTypeToken : TypeToken<RecommendCategoryConfig>()

    class RequestLocationPermissionConfigTypeToken : TypeToken<RequestLocationPermissionConfig>()

    class SafetyCenterShowConfigTypeToken : TypeToken<SafetyCenterShowConfig>()

    class SearchConfigTypeToken : TypeToken<SearchConfig>()

    class ShareTestConfigTypeToken : TypeToken<ShareTestConfig>()

    class ShareTextTemplateConfigTypeToken : TypeToken<ShareTextTemplateConfig>()

    class SingleImageShareStrategyTypeToken : TypeToken<SingleImageShareStrategy>()

    class SmsForwardSettingsTypeToken : TypeToken<SmsToMatesGuide>()

    class SmsForwardTimeLimitSettingsTypeToken : TypeToken<SmsForwardTimeLimitGuide>()

    class StorageConfigTypeToken : TypeToken<StorageConfig>()

    class StringHashMapTypeToken : TypeToken<HashMap<String, String>>()

    class StringListAltTypeToken : TypeToken<List<String>>()

    class StringListTypeToken : TypeToken<List<String>>()

    /**
     * Kotlin's MutableSet is java.util.Set to Gson, so when it reads JSON for this token Gson
     * picks its own Set implementation, a LinkedHashSet, and keeps the order of the JSON array.
     */
    class StringSetTypeToken : TypeToken<MutableSet<String?>?>()

    class TokenSdkConfigTypeToken : TypeToken<TokenSdkConfig>()

    class TopicTabBannerConfigTypeToken : TypeToken<TopicTabBannerConfig>()

    class TopicTabConfigTypeToken : TypeToken<TopicTabConfig>()

    class UgDialogDetailsConfigTypeToken : TypeToken<UgDialogDetailsConfig>()

    class UgShareDialogTitleConfigTypeToken : TypeToken<UgShareDialogTitleConfig>()

    class UgcConfigTypeToken : TypeToken<UgcConfig>()

    class UgcTopicTipConfigTypeToken : TypeToken<UgcTopicTipConfig>()

    class UgZplanEntranceConfigTypeToken : TypeToken<UgZplanEntranceConfig>()

    class VoiceSearchConfigTypeToken : TypeToken<VoiceSearchConfig>()

    class WaterMarkStrategyTypeToken : TypeToken<WaterMarkStrategy>()

    class WhatsappStatusOptimizeConfigTypeToken : TypeToken<WhatsappStatusOptimizeConfig>()

    /**
     * Supplies the banner-show holder as a Function0, so the holder and its key are built each
     * time invoke runs instead of once when the object is created. A holder kept from an earlier
     * call would still point at the account that was signed in then.
     */
    class BannerShowConfigProvider : Function0<SettingStore.SettingHolder<TriggerCountConfig>> {
        // Worked example: if getUserId gives 42, the key is "buzz_banner_show_config42". Its
        // default is a fresh TriggerCountConfig with count 0 and lastTime 0.
        override fun invoke(): SettingStore.SettingHolder<TriggerCountConfig> {
            // The key is suffixed with the current account so each account keeps its own value.
            return BuzzSharedPrefModel.SettingHolder(
                "buzz_banner_show_config" + ServiceLocator.getService(AccountService::class.java).getUserId(),
                TriggerCountConfig(),
                object : SettingStore.SettingProviderBase() {
                    // The anonymous TypeToken subclass is what keeps TriggerCountConfig as the
                    // target type for Gson. A plain TypeToken cannot be used this way, because it
                    // needs a subclass to read the type from.
                    override fun createValue(): TypeToken<TriggerCountConfig> {
                        return object : TypeToken<TriggerCountConfig>() {
                        }
                    }
                }
            )
        }
    }

    /**
     * Adapts a Kotlin lambda to the BulkUpdater interface. run passes the BulkValues it receives
     * straight to block, once per call, and returns nothing of its own.
     */
    class BulkValuesListener(private val block: (SettingStore.BulkValues) -> Unit) : SettingStore.BulkUpdater {
        override fun run(bulkValues: SettingStore.BulkValues) {
            block.invoke(bulkValues)
        }
    }

    // The server configs that the holders of this store keep, as Gson reads them; fields are added as callers read them.
    class ActionListConfig
    class AdminDeleteReasonConfig
    class AlarmConfig
    class ApkDownloadConfig
    /** The avatar pendant entrance of the profile edit page: whether it shows and the page it opens. */
    class AvatarPendantConfig {
        /**
         * Gson builds these classes through their no-argument constructors, so a key missing from
         * the JSON keeps its initializer. Here that means no entrance and an empty link.
         */
        @SerializedName("show_pendant_entrance")
        val showPendantEntrance: Boolean = false
        @SerializedName("pendant_entrance_link")
        val pendantEntranceLink: String = ""
    }
    /** How often the banners show (the server's limits; the counts kept on the device are TriggerCountConfig). */
    class BannerShowConfig
    /** The location SDK's settings from the server: reporting, timeouts (ms) and what is uploaded. */
    class BdLocationConfig {
        @SerializedName("report_at_start")
        val reportAtStart: Boolean = false
        @SerializedName("report_interval")
        val reportInterval: Long = 0L
        /**
         * 10_000 ms is a 10-second wait for a location fix. The next field's 60_000 ms lets a
         * cached location be reused for one minute.
         */
        @SerializedName("location_timeout")
        val locationTimeout: Long = 10_000L
        @SerializedName("max_cache_time")
        val maxCacheTime: Long = 60_000L
        @SerializedName("upload_data")
        val uploadData: Boolean = false
        @SerializedName("upload_gps")
        val uploadGps: Boolean = false
        @SerializedName("upload_poi")
        val uploadPOI: Boolean = false
        /**
         * This defaults to 0, and the same holds when upload_poi is true but the server sends no
         * count.
         */
        @SerializedName("upload_poi_num")
        val uploadPoiNum: Int = 0
        @SerializedName("upload_base_site")
        val uploadBaseSite: Boolean = false
        @SerializedName("upload_wifi")
        val uploadWIFI: Boolean = false
    }
    class BuzzActionBarStyleConfig
    class BuzzCommentRepostConfig
    class BuzzDialogManagerConfig
    class BuzzFeedCardPrefetchConfig
    class BuzzFeedEnterExitConfig
    class BuzzInviterDialogConfig
    class BuzzMainTitleIconConfig
    class BuzzOneKeyFollowAlertConfig
    class BuzzSearchHistoryConfig
    class BuzzSwitchAccountConfig
    class BuzzUpdateConfig
    class BuzzUpdateDialogShowCountConfig
    class BuzzVideoCardImprConfig
    /** The video downloader's switches: whether it is used, how often it retries, into how many chunks it splits a file. */
    class BuzzVideoDownloaderConfig {
        /**
         * When a payload has no retry_count it reads as 3 retries, and when it has no chunk_count
         * it reads as 1 chunk. These fields are var, so code holding an instance can change them
         * after parsing.
         */
        @SerializedName("enable_video_downloader")
        var enableVideoDownloader: Boolean = false

        @SerializedName("retry_count")
        var retryCount: Int = 3

        @SerializedName("chunk_count")
        var chunkCount: Int = 1
    }
    class BuzzVisitRefererDialogConfig
    class ClientTimeFixConfig
    class ContactFriendsGuideDialogConfig
    class CricketDialogConfig
    class CricketShareConfig
    class DailyDrawConfig
    class DailyDrawState
    class DiwaliConfig
    class FindFriendsConfig
    class HeloCricketConfig
    /** Whether a double tap on a video likes it. */
    class HeloDoubleClickDigConfig {
        @SerializedName("enable_double_click")
        var enableDoubleClick: Boolean = false
    }
    class HeloLuckyDrawShowConfig
    class HeloPreinstallConfig
    class ImConfig
    class LoginGsmaConfig
    class LuckyDrawConfig
    class MiniAppConfig
    /** How a post with several images is shared: the mime type sent with it and whether as an image card. */
    class MultiImageShareStrategy {
        /**
         * This stays null unless the server sends a value, so readers must handle null as well as
         * a mime type string.
         */
        @SerializedName("share_with_image")
        var shareWithImage: String? = null

        @SerializedName("image_style")
        var imageStyle: Boolean = false
    }
    class MultiShareStrategy
    class NPlanConfig
    class NotificationPreLoadConfig
    class RealtimeUserActionUploadConfig
    class RecommendCategoryConfig
    class RequestLocationPermissionConfig
    class SafetyCenterShowConfig
    /** The search result page's switches: where its online page is, and what it prepares natively. */
    class SearchConfig {
        @SerializedName("online_url")
        var onlineUrl: String = ""

        /**
         * These flags are Boolean? so an explicit JSON null is stored as null and stays distinct
         * from false. A key that is missing keeps the false from the initializer.
         */
        @SerializedName("enable_preload")
        var enablePreload: Boolean? = false

        @SerializedName("enable_native_image")
        var enableNativeImage: Boolean? = false

        @SerializedName("unique_player")
        var uniquePlayer: Boolean? = false

        @SerializedName("video_preload")
        var videoPreload: Boolean? = false
    }
    class ShareTestConfig
    class ShareTextTemplateConfig
    class SingleImageShareStrategy
    class SmsForwardTimeLimitGuide
    class SmsToMatesGuide
    class TokenSdkConfig
    class TopicTabBannerConfig
    class TopicTabConfig
    /** How often something was shown, and when last: a banner is shown again only under its limits. */
    class TriggerCountConfig {
        /**
         * With count 0 and lastTime 0, a fresh instance reads as never shown. Callers raise count
         * and set lastTime themselves, since the fields are var.
         */
        @SerializedName("count")
        var count: Int = 0

        @SerializedName("last_time")
        var lastTime: Long = 0L
    }
    /** How often the growth dialogs may show: at most [limitCount] times. */
    class UgDialogDetailsConfig {
        /**
         * With no limit_count in the JSON, the dialogs are limited to 3 showings.
         */
        @SerializedName("limit_count")
        var limitCount: Int = 3
    }
    class UgShareDialogTitleConfig
    class UgZplanEntranceConfig
    class UgcConfig
    class UgcTopicTipConfig
    class VoiceSearchConfig
    class WaterMarkStrategy
    class WhatsappStatusOptimizeConfig

    /**
     * Each holder names its stored key, a default instance and a provider for the Gson token. The
     * key string, not the property name, is what finds the stored entry. Renaming the property is
     * harmless, but editing the string makes the holder look up a different entry.
     */
    val buzzVideoDownloaderConfig = SettingHolder(
        "buzz_video_downloader_config", BuzzVideoDownloaderConfig(),
        object : SettingProvider<BuzzVideoDownloaderConfig> {
            override fun getTypeToken(): TypeToken<*> = BuzzVideoDownloaderConfigTypeToken()
        })

    /**
     * Stored under "multi_image_share_strategy", and read into MultiImageShareStrategy through its
     * own token class.
     */
    val multiImageShareStrategy = SettingHolder(
        "multi_image_share_strategy", MultiImageShareStrategy(),
        object : SettingProvider<MultiImageShareStrategy> {
            override fun getTypeToken(): TypeToken<*> = MultiImageShareStrategyTypeToken()
        })

    val heloDoubleClickDigConfig = SettingHolder(
        "helo_double_click_dig_config", HeloDoubleClickDigConfig(),
        object : SettingProvider<HeloDoubleClickDigConfig> {
            override fun getTypeToken(): TypeToken<*> = HeloDoubleClickDigConfigTypeToken()
        })

    val avatarPendantConfig = SettingHolder(
        "avatar_pendant_config", AvatarPendantConfig(),
        object : SettingProvider<AvatarPendantConfig> {
            override fun getTypeToken(): TypeToken<*> = AvatarPendantConfigTypeToken()
        })

    /**
     * The key here is "buzz_search_config", which does not match the property name searchConfig.
     */
    val searchConfig = SettingHolder(
        "buzz_search_config", SearchConfig(),
        object : SettingProvider<SearchConfig> {
            override fun getTypeToken(): TypeToken<*> = SearchConfigTypeToken()
        })

    /** The least time in ms between two offers to share the app's apk. */
    val apkShareEnableInterval = LongSetting("apk_share_enable_interval", 24L * 60 * 60 * 1000)

    /** Whether the sign-in screens offer the TikTok sign-in hint; unset (null) keeps it. */
    val enableTtLogin = BooleanPreference("enable_tt_login", null)

    /** Whether community actions (like, follow...) ask a signed-out user to sign in first. */
    @get:JvmName("getIsForceSigninWhenAction")
    val isForceSigninWhenAction = BooleanPreference("is_force_signin_when_action", false)

    /** When each user (by id) last changed the phone number, in milliseconds. */
    val switchPhoneNumTime = SettingHolder(
        "switch_phone_num_time", HashMap<Long, Long>(),
        object : SettingProvider<HashMap<Long, Long>> {
            // The inline anonymous token keeps the HashMap<Long, Long> arguments, so stored user
            // ids and times come back as Long keys and values, not as Gson's default number type.
            override fun getTypeToken(): TypeToken<*> = object : TypeToken<HashMap<Long, Long>>() {}
        })

    /** How many times the app was launched (counted by the launch task). */
    val buzzAppLaunchTime = ShareSdkSettings("buzz_app_launch_time", 0)

    /**
     * The default UgDialogDetailsConfig carries limitCount 3 until the server sends a value.
     */
    val ugDialogDetailsConfig = SettingHolder(
        "ug_dialog_details_config", UgDialogDetailsConfig(),
        object : SettingProvider<UgDialogDetailsConfig> {
            override fun getTypeToken(): TypeToken<*> = UgDialogDetailsConfigTypeToken()
        })

    /** Whether locations come from the location SDK (true) or the system's last-known one (false). */
    val enableUseBdlocationSdk = FlagModel("enable_use_bdlocation_sdk", false)

    /**
     * bdlocationConfig holds the SDK's settings. enableUseBdlocationSdk, above, decides whether
     * the SDK is used at all.
     */
    val bdlocationConfig = SettingHolder(
        "bdlocation_config", BdLocationConfig(),
        object : SettingProvider<BdLocationConfig> {
            override fun getTypeToken(): TypeToken<*> = BdLocationConfigTypeToken()
        })

    val buzzDialogManagerConfig = SettingHolder(
        "buzz_dialog_manager_config", BuzzDialogManagerConfig(),
        object : SettingProvider<BuzzDialogManagerConfig> {
            override fun getTypeToken(): TypeToken<*> = BuzzDialogManagerConfigTypeToken()
        })

    /** The UGC module's on-device state, as the UGC host reads it when it starts. */
    class UgcLocalConfig

    /**
     * The token lets the holder below read UgcLocalConfig, which has no fields yet, back from its
     * stored JSON.
     */
    class UgcLocalConfigTypeToken : TypeToken<UgcLocalConfig>()

    val ugcLocalConfig = SettingHolder(
        "ugc_local_config", UgcLocalConfig(),
        object : SettingProvider<UgcLocalConfig> {
            override fun getTypeToken(): TypeToken<*> = UgcLocalConfigTypeToken()
        })

    /**
     * The string is private and only reached through getArticleWebviewMonitorConfig. That getter
     * parses the current value on every call, so a newly stored value is used the next time it is
     * called. The "article" argument is passed to parse unchanged.
     */
    private val articleWebviewMonitorConfig = StringSetting("article_webview_monitor_config", "")

    /** Where the article pages' load monitor reports (the server's JSON {"channel": ...}). */
    fun getArticleWebviewMonitorConfig(): WebViewMonitorConfig =
        WebViewMonitorConfig.parse(articleWebviewMonitorConfig.value, "article")
}

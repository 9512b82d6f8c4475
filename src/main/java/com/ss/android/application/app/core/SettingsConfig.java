/*
 * Holds the app's server-sent settings as one Gson-bound object. Fields are filled from the JSON
 * keys named in their @SerializedName annotations, and nested static classes model the structured
 * values. parseFromJson turns a JSONObject into an instance and falls back to the constructor's
 * defaults when given null. Fields the constructor does not assign start at Java's zero values, so
 * boxed fields stay null and readers can tell an absent key from a sent zero. The same instance
 * serves as a ConnectionStatusProvider.ConnectionSettings, exposing the network fields through
 * getters and returning null for connection values it does not carry.
 */
package com.ss.android.application.app.core;

import android.text.TextUtils;

import com.bytedance.i18n.business.framework.init.service.FontConfig;
import com.bytedance.i18n.business.framework.init.service.TabConfig;
import com.bytedance.i18n.business.framework.legacy.service.config.UrlRuleConfig;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.ConnectionStatusProvider;
import com.bytedance.i18n.business.framework.legacy.service.shortcut.ShortcutConfig;
import com.bytedance.i18n.business.storagemaster.config.StorageConfig;
import com.bytedance.i18n.business.ugc.challenge.config.UgcChallengeConfig;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.ss.android.application.WebSiteConfig;
import com.ss.android.application.app.guide.UserGuideFormBoardModel;
import com.ss.android.application.app.search.SearchSettingModel;
import com.ss.android.application.article.ad.model.AdData;
import com.ss.android.application.article.ad.model.DspAdConfig;
import com.ss.android.application.article.opinion.OpinionSettings;
import com.ss.android.article.ugc.depend.UgcSettings;
import com.ss.android.buzz.BuzzEnableConfig;
import com.ss.android.buzz.BuzzSharedPrefModel;
import com.ss.android.buzz.FollowConfigs;
import com.ss.android.buzz.NearbyConfigs;
import com.ss.android.buzz.analyse.AnalyseSettings;
import com.ss.android.buzz.feed.component.interactionbar.config.WhatsAppAnimationStrategy;
import com.ss.android.buzz.live.config.AnchorInfoConfig;
import com.ss.android.buzz.live.config.LiveCardConfig;
import com.ss.android.buzz.live.config.LiveConfig;
import com.ss.android.buzz.publish.dynamicfeature.PublishDynamicFeatureConfig;
import com.ss.android.buzz.topicdetail.tips.BuzzTopicDetailTipsSetting;
import com.ss.android.buzz.ug.config.FeedEntranceConfig;
import com.ss.android.buzz.ug.config.FilePreloadSetting;
import com.ss.android.buzz.ug.config.HomeGuideConfig;
import com.ss.android.buzz.ug.config.RedPackageLoginConfig;
import com.ss.android.buzz.ug.config.SeckillBannerConfig;
import com.ss.android.buzz.ug.config.ShareGuideConfig;
import com.ss.android.buzz.ug.config.TabBannerConfig;
import com.ss.android.buzz.ug.settings.model.PolarisSettings;
import com.ss.android.framework.locale.SettingLocaleEntity;
import com.ss.android.framework.statistic.AppLog;
import com.ss.android.framework.statistic.feed.FeedActions;
import com.ss.android.utils.GsonProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * There are no setters: Gson writes the public fields, and any code holding an instance can read
 * or reassign them directly. The getters near the end of the class exist only to satisfy the
 * ConnectionSettings interface.
 */
public class SettingsConfig implements ConnectionStatusProvider.ConnectionSettings {

    /**
     * A boxed Integer stays null when the key is missing, instead of reading 0. The same holds for
     * every boxed field the constructor leaves unassigned.
     */
    @SerializedName("amp_page_open_style")
    public Integer chromeCustomTabStyle;

    /**
     * A primitive boolean reads false when the key is missing. An explicit JSON null also leaves
     * it false, because Gson's reflective binding does not write null into a primitive field.
     */
    @SerializedName("video_sound_icon_show")
    public boolean mVideoSoundEnableShow;

    /**
     * Also primitive, so an absent key and a JSON null both read as false.
     */
    @SerializedName("share_action_list_with_region")
    public boolean mShareActionListWithRegion;

    /**
     * The defaults declared inside StoriesFloatWindowGuide apply only when the server sends an
     * object for this key, even an empty {}. When the key is missing, this field itself is null.
     */
    @SerializedName("stories_tab_float_window")
    public StoriesFloatWindowGuide mStoriesFloatWindowGuide;

    /**
     * As with the float-window guide, sending {} yields mFrequency 86400 and mShowNumber 8, while
     * omitting the key yields null.
     */
    @SerializedName("stories_tab_red_dot")
    public StoriesRedDotGuide mStoriesRedDotGuide;

    /**
     * Null when not sent. No range is enforced here, so a zero or negative limit reaches callers
     * unchanged.
     */
    @SerializedName("user_description_letter_limit")
    public Integer userDescriptionLetterLimit;

    /**
     * The fully qualified name resolves to a class in this same package, and the field name keeps
     * the JSON key's snake_case form.
     */
    @SerializedName("verified_user_description_link")
    public com.ss.android.application.app.core.VerifiedUserDescriptionLink verified_user_description_link;

    /**
     * Kept as raw text. This class never parses the string's contents.
     */
    @SerializedName("article_webview_monitor_config")
    public String articleWebViewMonitorConfig;

    /**
     * Raw text like the article variant above, bound from a separate key.
     */
    @SerializedName("ad_webview_monitor_config")
    public String adWebViewMonitorConfig;

    @SerializedName("detail_web_preload")
    public Integer mWebPreload;

    /**
     * A primitive int, so a missing key reads 0 rather than null.
     */
    @SerializedName("detail_enable_follow_recommends")
    public int mEnableDetailFollowRecommends;

    /**
     * Primitive, so a missing key reads 0.
     */
    @SerializedName("detail_page_digview_style")
    public int mDetailDigViewStyle;

    @SerializedName("webview_pool_size")
    public Integer mWebViewPoolSize;
    /**
     * The constructor sets this to false, so it reads false rather than null unless the JSON
     * carries an explicit null.
     */
    @SerializedName("ugc_external_toggle")
    public Boolean ugcExternalPathToggle;

    /**
     * The annotation, not the field name, decides the source key. The constructor default is
     * false.
     */
    @SerializedName("auth_introduction_url_toggle")
    public Boolean ugcAuthVeryToggle;

    /**
     * One of the Boolean toggles the constructor starts at true, so it reads true unless the
     * server sends false or an explicit null.
     */
    @SerializedName("apk_share_toggle")
    public Boolean shareApkToggle;

    /**
     * The constructor default is false.
     */
    @SerializedName("request_contact_permission_when_launch")
    public Boolean requestContactPermissionWhenLaunch;

    /**
     * The constructor starts this at Integer.MAX_VALUE (2147483647). Being primitive, it can be
     * lowered only by a numeric JSON value, not by a null.
     */
    @SerializedName("request_contact_permission_min_launch_times")
    public int requestContactPermissionMinLaunchTimes;
    /**
     * The fully qualified type lives in the opinion package. Gson builds it from the nested JSON
     * object.
     */
    @SerializedName("feed_cell_single_click_delay")
    public com.ss.android.application.article.opinion.FeedCellClickDelayEntity mFeedCellClickDelayEntity;

    @SerializedName("repost_input_hint")
    public String repostInputHint;

    /**
     * The constructor sets this to an empty string, so an absent key reads "" rather than null.
     */
    @SerializedName("share_apk_title")
    public String shareApkTitle;

    /**
     * The annotation binds the gecko_config object into WebSiteConfig, regardless of the field's
     * own name.
     */
    @SerializedName("gecko_config")
    public WebSiteConfig geckoSetting;

    @SerializedName("immersive_show_top_comments")
    public Boolean immersiveGodComment;

    @SerializedName("enable_sp_apply_optimize")
    public Boolean mEnableSpApplyOptimize;

    /**
     * Declared as List<Object>, so Gson fills it with its untyped forms instead of a model class:
     * maps for objects, Doubles for numbers, plus strings and booleans.
     */
    @SerializedName("report_comment_options")
    public List<Object> commentReportOptions;

    @SerializedName("shortcuts_config")
    public ShortcutConfig shortcutsConfig;
    @SerializedName("lockscreen_guide_show_threshold")
    public Integer mLockScreenGuideShowThreshold;

    @SerializedName("lock_screen_card_type")
    public Integer mLockScreenCardType;

    /**
     * The key and field names differ, and the annotation decides. The field is null when absent.
     */
    @SerializedName("lockscreen_is_support_little_video")
    public Boolean mIsSupportLittleVideo;
    @SerializedName("detail_report_type")
    public Integer detailReportType;

    @SerializedName("detail_report_text")
    public String detailReportText;

    @SerializedName("related_page_back_press_option")
    public Integer mRelatedBackOption;

    /**
     * Null when absent. The key names a seconds count, and no conversion is done here.
     */
    @SerializedName("article_expire_seconds")
    public Integer articleExpireSeconds;

    /**
     * A Long, so values beyond the int range parse without overflow.
     */
    @SerializedName("upload_gcm_token_interval")
    public Long uploadGcmTokenInterval;

    @SerializedName("feedback_in_feed_more")
    public Boolean mIsShowFeedbackInFeedMore;

    @SerializedName("article_detail_titlebar_style")
    public Integer articleDetailTitlebarStyle;

    /**
     * Gson builds an ArrayList for a List field. The field is null, not empty, when the key is
     * missing.
     */
    @SerializedName("article_host_list")
    public List<String> articleHostList;

    /**
     * Built from the nested object by Gson, and null when the key is absent.
     */
    @SerializedName("bottom_tab_refresh_tip")
    public BottomTabRefreshTip bottomTabRefreshTip;

    @SerializedName("enable_swipe_to_next")
    public Boolean enableSwipeToNext;

    @SerializedName("notify_fresh_period")
    public Integer notifyFreshPeriod;

    /**
     * A Float taken as sent. For example, 50 parses to 50.0 and 0.5 stays 0.5, because nothing
     * here scales between a fraction and a percentage.
     */
    @SerializedName("impression_min_visibility_percent")
    public Float impressionMinVisibilityPercent;

    @SerializedName("impression_policy")
    public Integer impressionPolicy;

    @SerializedName("auto_play_next_video_new_default")
    public Boolean autoPlayNextVideoDefault;

    @SerializedName("image_loader_type")
    public Integer imageLoaderType;

    @SerializedName("enable_leaving_trigger_category_refresh")
    public Boolean enableLeavingTimeTriggerCategoryRefresh;

    @SerializedName("related_video_preload_policy")
    public Integer relatedVideoPreloadPolicy;

    @SerializedName("enable_change_view_context")
    public Boolean enableChangeViewContext;

    @SerializedName("ad_postpatch_load_ad_opportunity")
    public int adPostPatchLoadAdOpportunity;

    @SerializedName("ad_postpatch_min_video_length")
    public int adPostPatchMinVideoLength;

    @SerializedName("js_version")
    public Integer jsVersion;

    @SerializedName("js_url")
    public String jsUrl;

    @SerializedName("js_md5")
    public String jsMd5;

    @SerializedName("js_actlog_url")
    public String adJsActLogUrl;

    /**
     * Each array element becomes a SettingLocaleEntity. The same element type also backs
     * alertAvailableLocales from a different key.
     */
    @SerializedName("locales")
    public List<SettingLocaleEntity> availableLocales;

    @SerializedName("enable_buzz_intro")
    public Boolean enableBuzzIntro;

    @SerializedName("enable_amplitude")
    public Boolean enableAmplitude;

    @SerializedName("default_show_video_tab")
    public Integer defaultShowVideoTab;

    @SerializedName("show_language_switch")
    public Integer showLanguageSwitch;

    /**
     * Boxed, so it is null when not sent. Readers choose their own fallback.
     */
    @SerializedName("show_smart_view_switch")
    public Boolean showSmartViewSwitch;

    @SerializedName("enable_notification_pull_to_refresh")
    public Boolean enableNotificationPulLToRefresh;

    @SerializedName("feed_refresh_tip_display")
    public Integer feedRefreshTipShowHide;

    @SerializedName("preload_count_normal")
    public Integer preloadCountNormal;

    @SerializedName("preload_count_min")
    public Integer preloadCountMin;

    @SerializedName("preload_count_max")
    public Integer preloadCountMax;

    @SerializedName("preload_feed_first_ad_ahead")
    public Boolean preloadFeedFirstAdAhead;

    @SerializedName("preload_buzz_ad_on_feed_show")
    public Boolean preloadBuzzAdOnFeedShow;

    @SerializedName("preload_channel")
    public Integer preloadChannel;

    /**
     * A list of raw strings. This class never matches URLs against them.
     */
    @SerializedName("intercept_urls")
    public List<String> interceptUrls;

    @SerializedName("lazy_load_policy")
    public Integer lazyLoadPolicy;

    @SerializedName("force_fetch_user_info")
    public Boolean mForceFetchUserInfo;

    /**
     * A Long, so numbers past the int range fit. The field is null when the key is absent.
     */
    @SerializedName("server_time")
    public Long serverTime;

    /**
     * The nested model type comes from BuzzSharedPrefModel, as do many fields below.
     */
    @SerializedName("mini_app_config")
    public BuzzSharedPrefModel.MiniAppConfig miniAppConfig;

    @SerializedName("multi_share_strategy")
    public BuzzSharedPrefModel.MultiShareStrategy multiShareStrategy;

    /**
     * When the object is sent, every string member it omits keeps its "" default inside
     * ShareWhatsappSuffix.
     */
    @SerializedName("share_whatsapp_suffix")
    public ShareWhatsappSuffix shareWhatsappSuffix;

    @SerializedName("image_decode_format")
    public Integer imageDecodeFormat;

    @SerializedName("max_guide_count")
    public Integer maxGuideCount;

    @SerializedName("releech_timeout")
    public Integer releechTimeout;

    @SerializedName("upload_leech_error_detail_probability")
    public Integer uploadLeechDetailProbability;

    @SerializedName("ping_google")
    public Boolean pingGoogle;

    @SerializedName("share_dialog_action_icon_visibility")
    public Boolean shareDialogActionIconVisibility;

    @SerializedName("timer_task_strategy")
    public Integer timerTaskStrategy;

    @SerializedName("play_embedded_video_with_native")
    public Boolean playEmbeddedVideoWithNative;

    @SerializedName("enable_local_push")
    public Boolean enableLocalPush;

    @SerializedName("max_notify_count")
    public Integer maxNotifyCount;

    /**
     * The annotation binds lbs_sync_interval here, despite the differing field name.
     */
    @SerializedName("lbs_sync_interval")
    public Integer uploadIntervalSec;

    @SerializedName("flag_switch_http")
    public Boolean useHttp;

    @SerializedName("traffic_track_interval_sec")
    public Integer traffixTrackIntervalSec;

    @SerializedName("shut_push_on_stop_service")
    public Integer shutPushOnStopService;

    /**
     * The key and field names differ, so look up this value by its JSON key.
     */
    @SerializedName("push_sdk_allow_one_pixel_alive")
    public Boolean mPushSdkAllowOffAlive;

    @SerializedName("push_sdk_allow_push_daemon_alive")
    public Boolean mPushSdkAllowPushDaemonMonitor;

    @SerializedName("push_sdk_allow_job_schedule_alive")
    public Boolean mPushSdkAllowPushJobService;

    @SerializedName("push_sdk_allow_start_notify_service")
    public Boolean mPushSdkAllowStartNotifyService;

    @SerializedName("push_sdk_allow_intercept_when_push_disabled")
    public Boolean mPushSdkAllowInterceptWhenPushDisabled;

    @SerializedName("push_sdk_shut_push_onstop_service")
    public Boolean mPushSdkShutPushOnStopService;

    @SerializedName("push_sdk_update_token_interval")
    public Integer mPushSdkUpdateTokenIntervalTimeSecond;

    @SerializedName("push_sdk_use_new_message_handle_method")
    public Boolean mPushSdkUseNewMessageHandleMethod;

    @SerializedName("push_sdk_update_sender_interval")
    public Integer mPushSdkUpdateSenderIntervalTimeSecond;

    @SerializedName("push_enable_send_gcm_heart_beat")
    public Boolean mPushEnableSendGcmHeartBeat;

    /**
     * Taken as raw text and never validated as a URL here.
     */
    @SerializedName("uninstall_survey_url")
    public String uninstallSurveyUrl;
    /**
     * getEnableNetSpeedTest returns this field as-is.
     */
    @SerializedName("enable_net_speed_test")
    public Boolean enableNetSpeedTest;
    @SerializedName("enable_net_channel_select")
    public Boolean enableNetSelectChannel;
    /**
     * Backs two getters: getTtnetDisbaleGzip returns it raw, and isCompressed returns its
     * negation, or null when it is null.
     */
    @SerializedName("ttnet_disable_gzip")
    public Boolean mTtnetDisbaleGzip;
    /**
     * The constructor sets this to false, so getImageLoaderUseTTNet returns false for an absent
     * key. The other TTNet getters return null in that case.
     */
    @SerializedName("image_loader_use_ttnet")
    public Boolean mImageLoaderUseTTNet;
    /**
     * getVideoCacheUseTTnet returns this field, which is null when not sent.
     */
    @SerializedName("video_cache_use_ttnet")
    public Boolean mVideoCacheUseTTnet;
    /**
     * getVideoEngineUseTTnet returns this field unchanged.
     */
    @SerializedName("video_engine_use_ttnet")
    public Boolean mVideoEngineUseTTnet;
    /**
     * Backs both getTTNetConnectTimeOut and getTimeout, so the two always report the same value.
     */
    @SerializedName("ttnet_connect_timeout")
    public Integer mTTNetConnectTimeOut;
    /**
     * Backs only getTTNetIOTimeOut. getTimeout does not read it.
     */
    @SerializedName("ttnet_io_timeout")
    public Integer mTTNetIOTimeOut;
    /**
     * getEnableCronet returns this field unchanged.
     */
    @SerializedName("ttnet_enable_cronet")
    public Boolean mEnableCronet;
    /**
     * getTTNetEnableImagePreloadOpt returns this field unchanged.
     */
    @SerializedName("ttnet_enable_image_preload_opt")
    public Boolean mTTNetEnableImagePreloadOpt;
    /**
     * getNetSdkType returns this field unchanged.
     */
    @SerializedName("net_sdk_type")
    public Integer netSdkType;
    /**
     * getFixOkioDeadLoop returns this field unchanged.
     */
    @SerializedName("fix_okio_dead_loop")
    public Boolean fixOkioDeadLoop;

    @SerializedName("allow_permanent_notify")
    public Integer allowPermanentNotify;

    @SerializedName("allow_settings_notify_enable")
    public Integer allowSettingsNotifyEnable;

    @SerializedName("permanent_notify_replace_interval")
    public Integer permanentNotifyReplaceInterval;

    @SerializedName("permanent_notify_refresh_count")
    public Integer permanentNotifyRefreshCount;

    @SerializedName("permanent_notify_wifi_refresh_interval")
    public Integer permanentNotifyWifiRefreshInterval;

    @SerializedName("permanent_notify_mobile_refresh_interval")
    public Integer permanentNotifyMobileRefreshInterval;

    @SerializedName("permanent_notify_enable")
    public Integer permanentNotifyEnable;

    @SerializedName("hashtag_style_in_feed")
    public Integer hashTagStyleInFeed;

    /**
     * Stored as raw text. No rule is compiled or checked in this class.
     */
    @SerializedName("helo_ugc_link_detect_rule")
    public String buzzUGCLinkRule;

    /**
     * When the object is sent, LocationAlert's constructor starts title, subTitle and trackKey at
     * "". buttonActions and events stay null unless they are present.
     */
    @SerializedName("for_you_location_alert")
    public LocationAlert foryouLocationAlert;

    /**
     * Raw text, never parsed here.
     */
    @SerializedName("category_auto_refresh_invoke")
    public String categoryRefreshInvoke;

    @SerializedName("category_tip_interval")
    public Integer categoryTipInterval;

    @SerializedName("category_refresh_interval")
    public Integer categoryRefreshInterval;
    @SerializedName("show_category_scroll_animation")
    public String showCategoryScrollAnimation;
    @SerializedName("tab_layout_md_design")
    public Boolean useTabLayoutMdDesign;


    /**
     * Holds four optional strings, each null when its key is missing from the nested object. It is
     * bound through mCommentTipsSetting below.
     */
    public static class CommentTipsSetting {
        @SerializedName("top_comment_tip")
        public String top_comment_tip;
        @SerializedName("article_comment_tip")
        public String article_comment_tip;
        /**
         * The field is named comment_reply_tip but reads the key article_comment_reply_tip, so the
         * key and field names differ.
         */
        @SerializedName("article_comment_reply_tip")
        public String comment_reply_tip;
        @SerializedName("bottom_bar_comment_tip")
        public String bottom_bar_comment_tip;
    }

    @SerializedName("comment_guide_setting")
    public Integer mCommentGuideSetting;

    @SerializedName("comment_login_modify_profile_dialog")
    public Integer mLoginModifyProfile;

    @SerializedName("comment_login_style")
    public Integer unloginCommentMode;

    @SerializedName("comment_login_label")
    public String unloginCommentLabel;

    /**
     * Untyped like commentReportOptions: the elements arrive as Gson's generic maps, lists and
     * primitives.
     */
    @SerializedName("report_options")
    public List<Object> articleReportOptions;

    /**
     * A list of strings, null when absent.
     */
    @SerializedName("ad_category_white_list")
    public List<String> mAdFeedWhiteList;

    /**
     * Built from the ad_data object. The field is null when the key is missing.
     */
    @SerializedName("ad_data")
    public AdData mAdData;

    @SerializedName("article_content_host_list")
    public List<String> articleContentHostList;

    @SerializedName("allow_html_video")
    public Integer allowHtmlVideo;

    /**
     * The constructor also assigns false, matching the Java default, so a missing key reads false
     * either way. The same applies to the primitive booleans down to mBottomTabAddText.
     */
    @SerializedName("is_avatar_icon_show_gif")
    public boolean mAvatarIconShowGif;

    @SerializedName("enable_feed_recommend_reason")
    public boolean mEnableFeedRcmReason;

    @SerializedName("enable_force_upload_avatar")
    public boolean mEnableForceUploadAvatar;

    @SerializedName("enable_register_choose_gender")
    public boolean mEnableRegisterChooseGender;

    @SerializedName("enable_register_refuse_upload_gender")
    public boolean mEnableRegisterRefuseUploadGender;

    /**
     * The constructor resets this to false, and only a JSON true changes it.
     */
    @SerializedName("is_force_signin_when_action")
    public boolean mIsForceSignInWhenAction;

    @SerializedName("bottom_tab_add_text")
    public boolean mBottomTabAddText;
	
    /**
     * Boxed, so it is null when absent.
     */
    @SerializedName("push_msg_group")
    public Integer pushMsgGroupEnable;

    @SerializedName("enable_not_disturb_user_at_night")
    public Boolean mEnableNotDisturbUserAtNight;

    @SerializedName("not_disturb_max_morning_hour_time")
    public Integer mNotDisturbMaxMorningHourTime;

    @SerializedName("not_disturb_min_night_hour_time")
    public Integer mNotDisturbMinNightHourTime;

    @SerializedName("polaris_config")
    public PolarisSettings polarisConfig;

    @SerializedName("enable_filter_muti_push_reach")
    public Boolean mEnableFilterMutiPushReach;

    /**
     * A Long, null when absent.
     */
    @SerializedName("muti_push_reach_filter_interval")
    public Long mMutiPushReachFilterInterval;

    @SerializedName("enter_launch_pause_delay_time")
    public Long mEnterLaunchPauseDelayTime;

    /**
     * The nested class has a single boxed Boolean, so sending {} still leaves that inner value
     * null.
     */
    @SerializedName("launch_settings")
    public MainQueueReschedulerConfig launchSettings;

    /**
     * Boxed, so it is null when not sent.
     */
    @SerializedName("gif_autoplay_settings")
    public Boolean showGifAutoPlaySetting;

    @SerializedName("video_autoplay_default_pref")
    public Integer videoAutoPlayDefaultPref;

    @SerializedName("immersive_autoplay_policy")
    public Integer immersiveVideoAutoplayPolicy;

    @SerializedName("gif_autoplay_default_pref")
    public Integer gifAutoPlayDefaultPref;

    @SerializedName("gif_click_to_detail")
    public Integer gifClickToDetail;

    @SerializedName("show_language_select_alert")
    public Integer showLanguageSelectAlert;

    @SerializedName("login_newsletter_checkbox")
    public Integer showLoginNewsletterCheckbox;

    /**
     * Built from the nested object and null when absent.
     */
    @SerializedName("share_guide_config")
    public ShareGuideConfig shareGuideConfig;

    @SerializedName("share_test_config")
    public BuzzSharedPrefModel.ShareTestConfig shareTestConfig;

    /**
     * When the object is sent, every platform flag inside it defaults to true.
     */
    @SerializedName("share_short_link_config")
    public ShareShortLinkConfig shareShortLinkConfig;

    /**
     * When the object is sent, favourite defaults to true and follow to false.
     */
    @SerializedName("skip_login_config")
    public SkipLoginConfig skipLoginConfig;

    /**
     * When the object is sent, its booleans default to false and its logo name to "".
     */
    @SerializedName("share_direct_guide")
    public ShareDirectGuide shareDirectGuide;

    /**
     * Gson builds a map keyed by the JSON object's member names, with each value parsed as
     * AppLog.EventBlacklistConfig.
     */
    @SerializedName("app_events_blacklist")
    public Map<String, AppLog.EventBlacklistConfig> appEventsBlackList;

    @SerializedName("use_random_color_place_holder")
    public Integer useRandomColorPlaceHolder;

    /**
     * ReportCopyRight has no field initializers, so sending {} gives mEnable false and mContent
     * null.
     */
    @SerializedName("report_copy_right")
    public ReportCopyRight mReportCopyRight;

    @SerializedName("key_new_detail_flag")
    public Boolean useNewDetailActivity;

    @SerializedName("swipe_to_related")
    public Boolean swipeToRelated;
    @SerializedName("video_channel_v410_type")
    public Boolean newVideoV410Type;
    @SerializedName("double_video_v410_style")
    public Integer doubleVideoV410Style;
    @SerializedName("related_show_top_image_video")
    public Boolean relatedTopImageVideo;

    @SerializedName("related_show_top_image_article")
    public Boolean relatedTopImageArticle;

    @SerializedName("disable_article_info_layer")
    public Integer disabledInfoLayout;

    @SerializedName("detail_title_bar_auto_fold")
    public Boolean detailTitleBarAutoFold;

    @SerializedName("hot_comment_show_style")
    public Integer showHotCommentType;

    @SerializedName("key_user_retrofit_flag")
    public Boolean useRetrofitFlag;

    @SerializedName("hide_video_titlebar_delay")
    public Long hideVideoTitlebarDelay;

    /**
     * Built from the nested object by Gson.
     */
    @SerializedName("http_event_config")
    public UrlRuleConfig httpEventConfig;

    @SerializedName("stream_title_lines_strategy")
    public Integer streamLinesStrategy;

    @SerializedName("show_translucent_percent")
    public Integer showTranslucentPercent;

    @SerializedName("enable_search_trending")
    public Integer enableSearchTrending;
    @SerializedName("close_active_push_alert")
    public Integer closeActivePushAlert;

    @SerializedName("show_ugc_tab")
    public Boolean showBottomTabUgc;

    /**
     * Every member of MeTabBannerSettings is a reference type with no initializer, so a partial
     * object leaves the omitted members null.
     */
    @SerializedName("me_tab_banner_settings")
    public MeTabBannerSettings meTabBannerSettings;

    @SerializedName("show_me_tab_record_video")
    public Boolean showMeTabRecordVideo;

    @SerializedName("live_settings")
    public AnchorInfoConfig liveSettings;

    @SerializedName("follow_badge_strategy")
    public Integer followBadgeStrategy;

    @SerializedName("follow_in_metab")
    public Integer followInMeTab;
    @SerializedName("update_badge_interval")
    public Long updateBadgeInterval;

    @SerializedName("gcm_wake_job_interval")
    public Integer gcmWakeJobInterval;

    /**
     * Primitive, so it is false when absent.
     */
    @SerializedName("active_resource_retention_allowed")
    public boolean isActiveResourceRetentionAllowed;

    @SerializedName("refresh_token_job_interval")
    public Integer refreshTokenJobInterval;

    @SerializedName("ui_style_feed_image_position")
    public Integer uiStyleFeedImagePosition;

    /**
     * Each element is parsed as a ReportOption.
     */
    @SerializedName("feed_report_list")
    public List<com.ss.android.application.article.report.ReportOption> feedReportOptions;

    /**
     * Uses the same element type as availableLocales but reads a separate key.
     */
    @SerializedName("alert_available_locales")
    public List<SettingLocaleEntity> alertAvailableLocales;

    @SerializedName("float_instant_view_guide_text")
    public String floatInstantViewGuideText;

    @SerializedName("instant_view_guide_text")
    public String instantViewGuideText;

    @SerializedName("instant_view_text")
    public String instantViewText;

    @SerializedName("instant_view_switch_text")
    public String instantViewSwitchText;

    @SerializedName("instant_view_check_box_text")
    public String instantViewCheckboxText;

    @SerializedName("instant_view_check_box_count")
    public Integer instantViewCheckboxCount;

    @SerializedName("instant_view_check_box_cancel_max_count")
    public Integer instantViewCheckboxCancelMaxCount;

    @SerializedName("instant_view_check_box_default")
    public Integer instantViewCheckboxDefault;

    @SerializedName("lbs_flags")
    public Integer locationFlags;

    @SerializedName("lbs_alert_interval")
    public Integer locationAlertIntervalSec;

    @SerializedName("lbs_locate_interval")
    public Integer locationLocateIntervalSec;

    @SerializedName("show_category_red_dot")
    public Integer mShowCategoryRedDot;

    @SerializedName("ugc_beauty_default")
    public Integer ugcBeautyDefault;

    @SerializedName("ugc_smooth_default")
    public Integer ugcSmoothDefault;

    @SerializedName("tweak_webview_drawing_cache")
    public Integer tweakWebviewDrawingCache;

    /**
     * The constructor assigns null explicitly, so an instance stays null here until the key
     * arrives.
     */
    @SerializedName("whats_app_icon_animation_strategy")
    public WhatsAppAnimationStrategy whatsAppAnimationStrategySetting;

    /**
     * The key and field names differ. The constructor leaves this null.
     */
    @SerializedName("helo_ugc_ve_entry")
    public PublishDynamicFeatureConfig heloUGCVEEntrySetting;

    @SerializedName("show_following_at_play")
    public String showFollowAtPlay;

    /**
     * Both members of the nested class are boxed, so each is null when omitted.
     */
    @SerializedName("subscription_to_follow_guide")
    public SubscriptionToFollowGuide subscriptionToFollowGuide;

    /**
     * All four members of PullToRefreshGuide are boxed and start as null.
     */
    @SerializedName("pull_to_refresh_guide")
    public PullToRefreshGuide pullToRefreshGuide;
    /**
     * The JSON key "switch" maps to the field enable inside VideoTabTips.
     */
    @SerializedName("video_tab_tips")
    public VideoTabTips videoTabTips;
    @SerializedName("debug_stream_net_error_cnt")
    public Integer debugStreamNetErrorCnt;

    /**
     * The constructor sets this to false.
     */
    @SerializedName("helo_ugc_new_strategy_switch")
    public boolean mHeloUgcStrategy;

    @SerializedName("enable_image_debug")
    public Boolean enableImageDebug;

    /**
     * The nested model type comes from BuzzSharedPrefModel and is null when absent.
     */
    @SerializedName("follow_recommend_view_show_categories")
    public BuzzSharedPrefModel.RecommendCategoryConfig followRecmdShowCategoriesConfig;
    @SerializedName("ugc_title_menu_style")
    public Integer ugcTitleMenuStyle;

    /**
     * Both members of ApkShareStrategy are primitive ints, so sending {} gives interval 0 and
     * count 0.
     */
    @SerializedName("apk_share_strategy")
    public ApkShareStrategy mApkShareStrategy;

    /**
     * When the object is sent, ShareStrategy defaults to a time span of 86400, a count of 0 and a
     * probability of 0.
     */
    @SerializedName("helo_share_strategy")
    public ShareStrategy mShareStrategy;
    /**
     * The key and field names differ. The constructor sets this to 0, the same as the Java
     * default.
     */
    @SerializedName("ui_detail_function_title_policy")
    public int mDetaiNatantPolicy;
    @SerializedName("ui_detail_video_title_fold_policy")
    public int mDetailTitleFoldPolicy;

    /**
     * Built from the nested object, and null when absent.
     */
    @SerializedName("user_guide_form_board")
    public UserGuideFormBoardModel mUserGuideFormBoardModel;
    /**
     * The constructor assigns false explicitly, as it does for the share-icon primitives through
     * mSilentShareToPlatformTrigger.
     */
    @SerializedName("fullscreen_video_share_icon")
    public boolean mExposeFullScreenShareIcon;
    @SerializedName("feed_video_share_icon")
    public boolean mExposeVideoShareIcon;
    @SerializedName("share_icon_style_450")
    public int mShareIconStyle450;
    @SerializedName("escaped_detail_show_shares")
    public boolean mShowDetailHeaderShares;
    @SerializedName("one_key_share_to_platform")
    public int mSilentShareToPlatformTrigger;
    @SerializedName("list_display_time_enabled")
    public Boolean listDisplayTimeEnable;

    @SerializedName("show_ugc_me_tab_tip")
    public Boolean showUgcMeTabTip;

    @SerializedName("show_notifications_settings")
    public Boolean showNotificationsSettings;

    /**
     * Boxed, so it is null when absent.
     */
    @SerializedName("use_ok_http")
    public Integer useOkHttp;
    /**
     * Raw text, null when absent.
     */
    @SerializedName("server_user_id")
    public String serverUserId;

    @SerializedName("use_mediaplayer_type")
    public Integer useMediaPlayerType;

    @SerializedName("use_ijk_mediaplayer")
    public Boolean useIjkMediaplayer;

    @SerializedName("use_async_mediaplayer")
    public Boolean useAsyncMediaPlayer;
    @SerializedName("enable_video_immersive_mode")
    public Boolean useImmersiveVideoPlay;
    /**
     * A list of strings passed through as sent.
     */
    @SerializedName("fb_read_permissions")
    public List<String> fbReadPermissions;

    /**
     * The constructor sets this to false.
     */
    @SerializedName("whatsapp_share_image")
    public boolean mWhatsAppShareImage;

    /**
     * The constructor starts this at true, so only an explicit false or null changes it.
     */
    @SerializedName("helo_share_music_video")
    public Boolean buzzShareMusicVideo;
    @SerializedName("fbstory_share_image")
    public boolean mFbStoryShareImage;
    @SerializedName("ug_show_invite_friend_attractive_coin")
    public Boolean ugShowInviteFriendAttractiveCoin;
    /**
     * Stored as sent and null when absent. Nothing here validates it.
     */
    @SerializedName("amplitude_api_key")
    public String amplitudeApiKey;
    @SerializedName("show_floating_refresh_tip")
    public Boolean showFloatingRefreshTip;
    @SerializedName("safety_center_show")
    public BuzzSharedPrefModel.SafetyCenterShowConfig showSafetyCenterConfig;
    @SerializedName("buzz_feed_card_prefetch")
    public BuzzSharedPrefModel.BuzzFeedCardPrefetchConfig buzzFeedPrefetchSetting;
    @SerializedName("helo_update_config")
    public BuzzSharedPrefModel.BuzzUpdateConfig mHeloUpdateConfig;
    @SerializedName("helo_update_dialog_show_config")
    public BuzzSharedPrefModel.BuzzUpdateConfig mActionUpdateConfig;
    @SerializedName("helo_preinstall_config")
    public BuzzSharedPrefModel.HeloPreinstallConfig mBuzzPreInstallConfig;
    @SerializedName("token_sdk_config")
    public BuzzSharedPrefModel.TokenSdkConfig mTokenSdkConfig;
    @SerializedName("buzz_im_config")
    public BuzzSharedPrefModel.ImConfig mBuzzIMConfig;
    @SerializedName("buzz_switch_account")
    public BuzzSharedPrefModel.BuzzSwitchAccountConfig mBuzzSwitchAccountConfig;
    @SerializedName("video_share_dialog_whatsapp")
    public boolean enableOfVideoShareDialogWhatsapp;
    @SerializedName("ug_invite_friends")
    public boolean enableOfUgInvite;
    /**
     * The constructor starts this at true. The nearby share toggles start at false.
     */
    @SerializedName("photo_viewer_enable")
    public boolean enableOfPhotoViewer;

    /**
     * The field initializer runs before the constructor body. The constructor does not touch this
     * field, so it stays null until the JSON supplies the key.
     */
    @SerializedName("apk_share_icon_url")
    public String apkShareIconUrl = null;

    @SerializedName("whats_app_apk_share_icon_url")
    public String whatsAppApkShareIconUrl = null;

    /**
     * The explicit null initializer matches the Java default for a reference field.
     */
    @SerializedName("buzz_action_bar_style_config")
    public BuzzSharedPrefModel.BuzzActionBarStyleConfig actionBarStyleConfig = null;

    @SerializedName("daily_draw_config")
    public BuzzSharedPrefModel.DailyDrawConfig dailyDrawSettingConfig;

    @SerializedName("lucky_draw_config")
    public BuzzSharedPrefModel.LuckyDrawConfig mLuckyDrawConfig;

    @SerializedName("buzz_dialog_manager_config")
    public BuzzSharedPrefModel.BuzzDialogManagerConfig mDialogManagerConfig;

    @SerializedName("helo_cricket_config")
    public BuzzSharedPrefModel.HeloCricketConfig mHeloCricketConfig;

    @SerializedName("buzz_comment_repost_config")
    public BuzzSharedPrefModel.BuzzCommentRepostConfig mCommentAndRepostConfig;
	
    /**
     * Boxed, so it is null when not sent.
     */
    @SerializedName("enable_safe_guard")
    public Boolean enableSafeGuard;

    /**
     * Built from the feed_actions object.
     */
    @SerializedName("feed_actions")
    public FeedActions feedListActions;

    @SerializedName("ad_filter_model_from_local")
    public Boolean mAdFilterModelFromLocal;

    @SerializedName("ad_landing_page")
    public Boolean mNewAdBrowser;

    /**
     * The key "buzz" maps to a BuzzEnableConfig model.
     */
    @SerializedName("buzz")
    public BuzzEnableConfig buzzSettings;
    @SerializedName("buzz_status_actionbar_style")
    public Boolean buzzStatusActionBarStyle;

    @SerializedName("show_video_volumn_icon")
    public Boolean showVideoVolumnIcon;

    @SerializedName("feed_video_ad_show_control_bar")
    public Boolean feedVideoAppAdShowControlBar;

    @SerializedName("fix_imm_memory_leak")
    public Integer fixImmMemoryLeak;
    @SerializedName("show_title_bar_record_video")
    public Boolean showTitleBarRecordVideo;

    /**
     * The fully qualified type comes from the opinion package.
     */
    @SerializedName("opinion_guide_setting")
    public com.ss.android.application.article.opinion.OpinionGuideText opinionGuideSettingEntity;
	
	@SerializedName("buzz_kol_recommend_history_keep_limit")
    public Integer buzzKolRecommendHistoryKeepLimit;

    /**
     * The fully qualified type comes from the UGC challenge entity package.
     */
    @SerializedName("ugc_tab_tips_guide")
    public com.bytedance.i18n.business.ugc.challenge.entity.UgcTabTipsGuide bottomTabUgcShowGuide;
	
	/**
	 * The constructor sets this to null explicitly.
	 */
	@SerializedName("buzz_ugc_bottom_guide_setting")
    public UgcChallengeConfig ugcbottomguidesetting;

    /**
     * Built from the bottom_tab_bd object as a TabConfig.
     */
    @SerializedName("bottom_tab_bd")
    public TabConfig bottomTabBD;

    @SerializedName("feed_ugc_tips_guide")
    public UgcFeedGuideSetting ugcFeedGuideSetting;

    @SerializedName("me_tab_ugc_tips_guide")
    public UgcMeTabGuideSetting ugcMeTabGuideSetting;
    @SerializedName("show_ugc_intall_banner")
    public boolean showUgcInstallBanner;

    /**
     * Built from the ugc_settings object and null when absent.
     */
    @SerializedName("ugc_settings")
    public UgcSettings mUgcSettingsConfig;
    @SerializedName("buzz_topic_hot_words_banner")
    public BuzzSharedPrefModel.TopicTabBannerConfig mBuzzTopicBannerConfig;

    /**
     * The constructor sets this to null.
     */
    @SerializedName("buzz_topic_entrance_config")
    public BuzzSharedPrefModel.ActionListConfig buzzTopicEntranceConfig;

    @SerializedName("hide_explore_follow_entry")
    public Boolean hideExploreFollowEntry;

    @SerializedName("follow_show_guide_config")
    public FollowConfigs.FollowShowGuideConfig mFollowShowGuideConfig;
	
    /**
     * The constructor starts this at 5. As a primitive int, only a numeric JSON value changes it.
     */
    @SerializedName("pull_count_to_show_user_category")
    public int mCountToShowUserCategory;
	
	/**
	 * The constructor sets this to null.
	 */
	@SerializedName("find_friends_config")
	public BuzzSharedPrefModel.FindFriendsConfig mFindFriendsConfig;

    /**
     * A boxed Long that the constructor sets to 2000. It is non-null unless the JSON carries an
     * explicit null for the key.
     */
    @SerializedName("key_gif_wait_timeout")
    public Long mGifWaitTimeout;

    @SerializedName("main_page_back_strategy")
    public Integer mainPageBackPressed;

    /**
     * The constructor sets this to "", so an absent key reads as empty text.
     */
    @SerializedName("debug_select_city_list")
    public String mChooseCityList;

    /**
     * The constructor starts this at true.
     */
    @SerializedName("cricket_notification_module_switch")
    public boolean mCricketNotificationModuleEnable;

    @SerializedName("helo_use_search_sdk")
    public boolean mUseSearchSdk;

    @SerializedName("video_url_dataloader_enable")
    public boolean mVideoUrlWithDataLoader;

    /**
     * The key and field names differ. The constructor sets this to false.
     */
    @SerializedName("video_dataloader_config")
    public boolean mVideoVideoModelWithDataLoader;

    /**
     * Boxed, so it is null when absent.
     */
    @SerializedName("first_query_only_from_local")
    public Integer buzzFirstQueryOnlyFromLocal;

    @SerializedName("follow_button_left_icon_style")
    public int mFollowButtonLeftIconStyle;
	
	@SerializedName("show_profile_newbie_task_card")
    public boolean mShowNewbieTaskCard;

    /**
     * A Long, null when absent, with no default from the constructor.
     */
    @SerializedName("default_local_push_interval")
    public Long defaultLocalPushInterval;

    @SerializedName("default_local_push_retry_interval")
    public Long defaultLocalPushRetryInterval;

    @SerializedName("enable_search_suggestion")
    public Integer searchSuggestionEnable;

    /**
     * Built from the nested object as a BuzzSharedPrefModel type.
     */
    @SerializedName("whatsapp_status_optimize_option")
    public BuzzSharedPrefModel.WhatsappStatusOptimizeConfig whatsappStatusOptimizeOption;

    @SerializedName("show_setting_gender_option")
    public Integer mShowGenderOption;

    @SerializedName("disable_impression_rely_on_event_v1")
    public Boolean mDisableImpressionRelyOnEventV1;

    @SerializedName("enable_send_screen_state_event")
    public Boolean enableSendScreenStateEvent;

    @SerializedName("is_detail_page_media_auto_pause")
    public boolean isDetailPageMediaAutoPause;

    @SerializedName("topic_card_pre_inflate")
    public boolean topicCardPreInflate;

    @SerializedName("discover_layout_pre_inflate")
    public boolean discoverLayoutPreInflateEnable;

    /**
     * Boxed, so it is null when absent. No length limit is applied here.
     */
    @SerializedName("article_comment_max_text_length")
    public Integer articleCommentMaxTextLength;
    @SerializedName("article_comment_too_long_tips")
    public String articleCommentTooLongTips;
    @SerializedName("buzz_banner_show_config")
    public BuzzSharedPrefModel.BannerShowConfig buzzBannerShowConfig;
    @SerializedName("buzz_show_common_dialog_after_share")
    public Boolean buzzCommonDialogAfterShareTrigger;
    @SerializedName("buzz_feed_data_engine_switcher")
    public Integer buzzFeedDataEngineSwitcher;
    @SerializedName("helo_publish_time_show_config")
    public Boolean buzzPublishTimeEnable;
    @SerializedName("client_time_fix")
    public BuzzSharedPrefModel.ClientTimeFixConfig clientTimeFixConfig;
    @SerializedName("contact_friends_guide_dialog_config")
    public BuzzSharedPrefModel.ContactFriendsGuideDialogConfig contactFriendsGuideDialogConfig;
    @SerializedName("cricket_feed_notification_config")
    public BuzzSharedPrefModel.CricketDialogConfig cricketDialogConfig;
    @SerializedName("cricket_match_card_btn_text")
    public String cricketMatchCardBtnText;
    @SerializedName("cricket_share_config")
    public BuzzSharedPrefModel.CricketShareConfig cricketShareConfig;
    @SerializedName("diwali_config")
    public BuzzSharedPrefModel.DiwaliConfig diwaliConfig;
    /**
     * The fully qualified type comes from the whitelist subpackage.
     */
    @SerializedName("domain_white_list")
    public com.ss.android.application.app.core.whitelist.DomainWhiteList domainWhiteList;
    @SerializedName("download_file_using_ttnet")
    public Boolean downloadFileUsingTTNet;
    @SerializedName("helo_download_share_guide_interval")
    public Long downloadShareGuideInterval;
    @SerializedName("download_video_mode_on")
    public Boolean downloadVideoModeOn;
    @SerializedName("enable_ad_applink")
    public Boolean enableAdAppLink;
    @SerializedName("enable_google_ad_using_media_view")
    public Boolean enableAdMobMediaView;
    @SerializedName("enable_facebook_ad_using_media_view")
    public Boolean enableFbMediaView;
    @SerializedName("enable_fb_post_video_ad_prediction")
    public Boolean enableFbPostVideoAdPrediction;
    @SerializedName("enable_preload_video_ad")
    public Boolean enablePreloadVideoAd;
    @SerializedName("helo_every_day_no_show_count")
    public Integer everyDayNoShowCount;
    /**
     * Each element is parsed as a FootballSetting.
     */
    @SerializedName("football_setting")
    public List<com.ss.android.application.app.football.FootballSetting> footballSetting;
    /**
     * Declared as ConcurrentHashMap, so Gson creates that concrete map type. Each value is a list
     * of strings.
     */
    @SerializedName("helo_layers_path_config")
    public ConcurrentHashMap<String, List<String>> heloLayersPathConfig;
    @SerializedName("http_protocol_policy")
    public Integer httpProtocolPolicy;
    @SerializedName("http_referer")
    public String httpReferer;
    @SerializedName("helo_invite_contact")
    public Integer inviteContact;
    @SerializedName("last_read_refresh")
    public Integer lastReadRefreshEnable;
    /**
     * The key and field names differ. The field is null when absent.
     */
    @SerializedName("migrated_login_platform_order")
    public LoginPlatformOrder loginPlatformOrder;
    /**
     * All members of LoginPopup are reference types, so omitted ones stay null.
     */
    @SerializedName("login_popup")
    public LoginPopup loginPopup;
    @SerializedName("ab_version")
    public String mAbVersion;
    @SerializedName("breaking_news_card_duration")
    public Integer mBreakingNewsIndicatorDuration;
    @SerializedName("helo_contact_select_max_num")
    public Integer mBuzzContactMaxSelectNumber;
    @SerializedName("buzz_follow_kol_recommend")
    public Boolean mBuzzFollowKolLayoutNew;
    @SerializedName("buzz_profile_recmd_card_show")
    public Boolean mBuzzProfileRecmdCardShow;
    @SerializedName("buzz_update_dialog_show")
    public Boolean mBuzzUpdateDialogShow;
    @SerializedName("close_setting_tip_show_max_times")
    public Integer mCloseSettingTipShowMaxTimes;
    /**
     * Typed with the nested CommentTipsSetting declared earlier in this class.
     */
    @SerializedName("article_comment_tips")
    public CommentTipsSetting mCommentTipsSetting;
    /**
     * Inside DiscoverTipSetting, mShowDiscoverTip defaults to false and the two counts stay null.
     */
    @SerializedName("discover_tip_setting")
    public DiscoverTipSetting mDiscoverTipSetting;
    @SerializedName("enable_tttracker")
    public Boolean mEnableAppLogV3;
    @SerializedName("enable_client_time_fix")
    public Boolean mEnableClientTimeFix;
    @SerializedName("enable_lock_screen")
    public Boolean mEnableLockScreen;
    @SerializedName("comment_upload_gif_enable")
    public boolean mEnableUploadGif;
    @SerializedName("comment_upload_pic_enable")
    public boolean mEnableUploadPic;
    @SerializedName("event_v3_white_list")
    public List<String> mEventV3WhiteList;
    @SerializedName("video_avator_click_jump_type")
    public Integer mFeedAvatorClickType;
    @SerializedName("ui_feed_newsinfoview_policy")
    public Integer mFeedNewsInfoView;
    @SerializedName("buzz_invite_whatsapp_redtips_interval")
    public Integer mInviteWhatsAppRedTipsInterval;
    @SerializedName("feed_language_dialog_style")
    public Integer mLanguageSettingShowType;
    @SerializedName("lockscreen_lead_strategy_type")
    public Integer mLockScreenGuideStrategyType;
    @SerializedName("lockscreen_guide_later_show_interval")
    public Long mLockScreenLaterShowInterval;
    @SerializedName("lockscreen_show_interval")
    public Long mLockScreenShowInterval;
    /**
     * Every member of NativeTransCodeSetting is primitive, so sending {} gives all false and all
     * 0.
     */
    @SerializedName("native_escape_config")
    public NativeTransCodeSetting mNativeTransCodeSetting;
    @SerializedName("notification_alert_type")
    public Integer mNotificationAlertType;
    /**
     * Built from the profile_tabs object.
     */
    @SerializedName("profile_tabs")
    public ProfileTabsSetting mProfileTabsSetting;
    @SerializedName("transcode_web_detail_font_color")
    public String mTransCodeWebDetailFontColor;
    @SerializedName("multi_image_share_strategy")
    public BuzzSharedPrefModel.MultiImageShareStrategy multiImageShareStrategy;
    @SerializedName("n_plan_config")
    public BuzzSharedPrefModel.NPlanConfig nPlanConfig;
    @SerializedName("opinion_settings")
    public OpinionSettings opinionSettings;
    /**
     * The key pic_list fills this field, and getPackageInstallCheckList returns it unchanged.
     */
    @SerializedName("pic_list")
    public String packageInstallCheckList;
    @SerializedName("push_detail_back_strategy")
    public Integer pushDetailBackStrategy;
    @SerializedName("red_package_login_config")
    public RedPackageLoginConfig redPackageLoginConfig;
    /**
     * Each element is a RefreshHintAnimation. RefreshHintAnimation.parseList decodes the same
     * element type from a standalone JSON string.
     */
    @SerializedName("refresh_hint_animation")
    public List<RefreshHintAnimation> refreshHintAnimations;
    /**
     * The key and field names differ. The field holds raw text.
     */
    @SerializedName("search_button_version")
    public String searchBarPostion;
    @SerializedName("search_config")
    public BuzzSharedPrefModel.SearchConfig searchConfig;
    @SerializedName("search_enter")
    public boolean searchEnter;
    /**
     * Inside ShareTemplates, whatsAppShareImageKind is a primitive int and defaults to 0. The
     * strings default to null.
     */
    @SerializedName("share_templates")
    public ShareTemplates shareTemplates;
    @SerializedName("share_text_template_config")
    public BuzzSharedPrefModel.ShareTextTemplateConfig shareTextTemplateConfig;
    @SerializedName("water_fall_show_view_count")
    public Boolean showWaterfallShowViewCount;
    @SerializedName("single_image_share_strategy")
    public BuzzSharedPrefModel.SingleImageShareStrategy singleImageShareStrategy;
    @SerializedName("splash_ad_time_gap")
    public Long splashAdTimeGap;
    @SerializedName("splash_ad_version")
    public Integer splashAdVersion;
    @SerializedName("splash_delay_time")
    public Long splashDelayTime;
    /**
     * TabBadgeStyle holds six optional strings, each null when omitted.
     */
    @SerializedName("tab_badge_style")
    public TabBadgeStyle tabBadgeStyle;
    /**
     * Boxed, so it is null when absent.
     */
    @SerializedName("thumbnail_show_style")
    public Integer thumbNailShowType;
    @SerializedName("topic_twitter_setting")
    public TopicTwitterSetting topicTwitterSetting;
    @SerializedName("ugc_config")
    public BuzzSharedPrefModel.UgcConfig ugcConfig;
    @SerializedName("use_appsetting_model")
    public Boolean useAppsettingModel;
    @SerializedName("realtime_useraction_upload")
    public BuzzSharedPrefModel.RealtimeUserActionUploadConfig userActionUploadStrategy;
    @SerializedName("video_cache_max_size")
    public Integer videoCacheMaxSize;
    @SerializedName("video_cache_switch")
    public Boolean videoCacheOn;
    @SerializedName("android_video_rate_auto_relegate_manual")
    public boolean videoRateAutoRelegateEnable;
    @SerializedName("android_video_rate_manual")
    public boolean videoRateManualEnable;
    @SerializedName("voice_search_config")
    public BuzzSharedPrefModel.VoiceSearchConfig voiceSearchConfig;
    /**
     * Each array element becomes a Long. The field is null when the key is absent.
     */
    @SerializedName("watch_video_duration_threshold_list")
    public List<Long> watchVideoDurationThresholdDuration;
    @SerializedName("water_mark_strategy")
    public BuzzSharedPrefModel.WaterMarkStrategy waterMarkStrategy;
    /**
     * The constructor sets this to false.
     */
    @SerializedName("enable_helo_id_guidance")
    public Boolean enableHeloIdGuidance;
    /**
     * The constructor sets this to "".
     */
    @SerializedName("share_apk_name")
    public String shareApkName;
    /**
     * The constructor gives each instance its own empty HashMap. A JSON value for the key replaces
     * that map.
     */
    @SerializedName("share_apk_name_by_apk_source")
    public HashMap<String, String> shareApkNameByAPkSource;
    @SerializedName("video_preload_enable")
    public Boolean buzzVideoPreload;
    /**
     * The constructor starts this at true.
     */
    @SerializedName("open_device_service")
    public Boolean enableDeviceService;
    @SerializedName("use_zplan_bottom_tab")
    public Boolean useZPlanBottomTab;
    @SerializedName("upload_contacts_enable")
    public Boolean uploadContactsEnable;
    /**
     * The constructor sets this to -1. Only a numeric JSON value replaces it.
     */
    @SerializedName("video_default_resolution")
    public int videoDefaultResolution;
    /**
     * The key and field names differ. The constructor default is -1.
     */
    @SerializedName("video_play_stall_time")
    public int videoRatemaxStallCount;
    @SerializedName("alarm_config")
    public BuzzSharedPrefModel.AlarmConfig alarmConfig;
    @SerializedName("live_config")
    public LiveConfig liveConfig;
    @SerializedName("feed_live_card_config")
    public LiveCardConfig liveCardConfig;
    @SerializedName("key_diwali_feed_entrance_config")
    public FeedEntranceConfig diwaliFeedEntranceConfig;
    @SerializedName("key_tab_banner_config")
    public TabBannerConfig tabBannerConfig;
    @SerializedName("key_seckill_banner_config")
    public SeckillBannerConfig seckillBannerConfig;
    @SerializedName("key_diwali_home_guide_config")
    public HomeGuideConfig meTabGuideConfig;
    @SerializedName("buzz_topic_detail_tips_setting")
    public BuzzTopicDetailTipsSetting ugcTopicDetailTipsSetting;
    @SerializedName("buzz_analyse_config")
    public AnalyseSettings.BuzzAnalyseConfig buzzAnalyseConfig;
    @SerializedName("buzz_audio_comment_switcher")
    public Boolean buzzAudioCommentSwitcher;
    @SerializedName("buzz_audio_panel_delay_show_duration")
    public Integer buzzAudioPanelDelayShowDuration;
    @SerializedName("ugc_topic_tip_config")
    public BuzzSharedPrefModel.UgcTopicTipConfig mHeloUgcTopicTipConfig;
    @SerializedName("helo_lucky_draw_show_config")
    public BuzzSharedPrefModel.HeloLuckyDrawShowConfig mLuckyDrawShowConfig;
    @SerializedName("buzz_video_card_impr_config")
    public BuzzSharedPrefModel.BuzzVideoCardImprConfig mVideoCardImprConfig;
    @SerializedName("buzz_one_key_follow_alert_config")
    public BuzzSharedPrefModel.BuzzOneKeyFollowAlertConfig mOneKeyFollowConfig;
    /**
     * The constructor sets this to null.
     */
    @SerializedName("helo_storage_clear_config")
    public StorageConfig mStorageClearConfig;
    @SerializedName("request_location_permission_config")
    public BuzzSharedPrefModel.RequestLocationPermissionConfig mLocationPermissionConfig;
    @SerializedName("buzz_main_title_icon_config")
    public BuzzSharedPrefModel.BuzzMainTitleIconConfig mBuzzMainTitleIconConfig;
    @SerializedName("helo_new_notification")
    public boolean buzzNewNotificationEnable;
    @SerializedName("buzz_search_general")
    public boolean buzzSearchGeneralEnable;
    @SerializedName("buzz_search_user_tab_position")
    public Integer buzzSearchTabPosition;
    @SerializedName("buzz_sug_search_time")
    public Integer buzzSearchSugPerformTime;
    @SerializedName("buzz_helo_id_enable")
    public boolean buzzHeloIDEnable;
    @SerializedName("buzz_helo_influence_enable")
    public boolean buzzHeloInfluenceEnable;
    @SerializedName("buzz_profile_recent_visits_enable")
    public boolean buzzProfileRecentVisitsEnable;
    @SerializedName("buzz_thumbnail_load")
    public boolean buzzThumbnailEnable;
    @SerializedName("enable_add_contact_in_follow")
    public boolean enableAddContactInFollow;
    @SerializedName("ug_invite_friends_new_page_enable")
    public boolean inviteFriendsNewPageEnable;
    @SerializedName("buzz_feed_image_preload")
    public boolean feedImgPreloadEnable;
    /**
     * Marked deprecated, yet still bound from JSON. The constructor resets it to 0.
     */
    @SerializedName("buzz_aggressive_image_preload")
    @Deprecated
    public int buzzAggressiveImagePreload;
    @SerializedName("buzz_feed_fast_scroll_threshold")
    public int buzzFeedFastScrollThreshold;
    @SerializedName("share_banner_cell_switcher")
    public boolean shareBannerCellSwitcher;
    @SerializedName("kol_recommend_language_list")
    public List<String> kolRecommendLanguageList;
    @SerializedName("apk_download_config")
    public BuzzSharedPrefModel.ApkDownloadConfig apkDownloadSetting;
    /**
     * The key and field names differ. The constructor default is false.
     */
    @SerializedName("enable_helo_aot")
    public boolean forceSpeedProfile;
    /**
     * The constructor starts this at true.
     */
    @SerializedName("helo_layer_ab_test_enable")
    public boolean buzzLayerABTestEnable;
    @SerializedName("notification_pre_load_config")
    public BuzzSharedPrefModel.NotificationPreLoadConfig preloadConfig;
    @SerializedName("buzz_topic_tab_settings")
    public BuzzSharedPrefModel.TopicTabConfig mBuzzTopicTabConfig;
    @SerializedName("ug_invite_friends_detail_config")
    public BuzzSharedPrefModel.UgDialogDetailsConfig mBuzzUgInviteFriendsDetailsConfig;
    @SerializedName("share_dialog_title_config")
    public BuzzSharedPrefModel.UgShareDialogTitleConfig mBuzzShareDialogTitleConfig;
    @SerializedName("buzz_video_downloader_config")
    public BuzzSharedPrefModel.BuzzVideoDownloaderConfig mBuzzVideoDownloaderConfig;
    @SerializedName("visit_referer_dialog_config")
    public BuzzSharedPrefModel.BuzzVisitRefererDialogConfig mBuzzVisitRefererDialogConfig;
    @SerializedName("buzz_inviter_dialog_config")
    public BuzzSharedPrefModel.BuzzInviterDialogConfig mBuzzInviterDialogConfig;
    @SerializedName("helo_double_click_dig_config")
    public BuzzSharedPrefModel.HeloDoubleClickDigConfig mBuzzDoubleClickDigConfig;
    @SerializedName("nearby_content_card_config")
    public NearbyConfigs.NearbyCardConfig mBuzzNearbyCardConfig;
    @SerializedName("feed_exit_enter_logic_config")
    public BuzzSharedPrefModel.BuzzFeedEnterExitConfig mBuzzFeedExitEnterConfig;
    @SerializedName("picture_load_event_config")
    public com.ss.android.framework.image.statictics.config.PictureLoadEventConfig glideEventSetting;
    /**
     * The constructor gives this a new FontConfig, so it is non-null unless the JSON sends null
     * for the key.
     */
    @SerializedName("font_setting")
    public FontConfig fontSetting;
    @SerializedName("buzz_storage_permission_request_switcher")
    public Boolean buzzAudioStoragePermissionRequestSwitcher;
    @SerializedName("buzz_audio_file_preload_switcher")
    public Boolean buzzAudioFilePreloadSwitcher;
    /**
     * The constructor starts this at true.
     */
    @SerializedName("enable_anti_sec_sdk")
    public Boolean enableAntiSecSDK;
    @SerializedName("buzz_invite_page_config")
    public Boolean buzzInvitePageBtnShow;
    @SerializedName("buzz_immersive_localtest_config")
    public Boolean buzzImmersiveLocalTestEnable;
    /**
     * The constructor starts this at true, while the guess-words flag below starts at false.
     */
    @SerializedName("buzz_search_hot_trends_enable")
    public Boolean searchHotTrendEnableShow;
    @SerializedName("buzz_search_guess_words_enable")
    public Boolean searchGuessWordsEnableShow;
    @SerializedName("search_inviter_show")
    public Boolean mSearchInviterShow;
    @SerializedName("search_contact_entrance_show")
    public Boolean mSearchContactEntranceShow;
    @SerializedName("enable_ugc_share_guide")
    public Boolean mEnableUGCShareGuide;
    @SerializedName("use_base_apk_enable")
    public Boolean useBaseApkEnable;
    @SerializedName("buzz_share_show_contacts")
    public Boolean mBuzzShareShowContacts;
    @SerializedName("buzz_cricket_tips")
    public Boolean mCricketTipsShow;
    @SerializedName("buzz_cricket_share_enable")
    public Boolean cricketShareEnable;
    /**
     * The constructor starts this at true, as it does for mEnableHeloAuth.
     */
    @SerializedName("enable_tt_login")
    public Boolean mEnableTTLogin;
    @SerializedName("enable_helo_auth")
    public Boolean mEnableHeloAuth;
    /**
     * The constructor sets this to null.
     */
    @SerializedName("helo_is_show_nearby_language_list")
    public List<String> nearbyShowLanguageList;
    @SerializedName("enable_feedback_in_share_dialig")
    public boolean mEnableFeedbackInShareDialog;
    @SerializedName("bg_nearby_rcm_users_card")
    public String mBgNearbyRcmUserCard;
    @SerializedName("enable_feed_exit_enter_logic")
    public boolean mEnableFeedExitEnterLogic;
    @SerializedName("enable_share_app_link")
    public boolean mEnableShareAppLink;
    @SerializedName("enable_use_new_share_short_url")
    public boolean mEnableUseNewShareShortUrl;
    /**
     * The constructor gives this a new FilePreloadSetting, so it is non-null when the key is
     * missing.
     */
    @SerializedName("key_file_preload_setting")
    public FilePreloadSetting mFilePreloadSetting;
    @SerializedName("immersive_enable_new_card")
    public boolean isUseNewCard;
    @SerializedName("main_feed_enable_new_card")
    public boolean isUseMainFeedNewCard;
    @SerializedName("vertical_immersive_available")
    public boolean isVerticalImmersiveAvailable;
    @SerializedName("profile_enable_new_card")
    public boolean isUseProfileNewCard;
    @SerializedName("enable_new_media_viewer")
    public boolean isUseNewMediaViewer;
    @SerializedName("buzz_comment_guide_view_action")
    public int mCommentGuideViewAction;
    @SerializedName("helo_show_nearby_or_local")
    public int mShowNearbyOrLocal;
    @SerializedName("helo_nearby_list_style")
    public int mNearbyListStyle;
    @SerializedName("show_search_bar_word")
    public boolean mShowSearchBarWord;
    @SerializedName("show_search_history")
    public boolean mShowSearchHistory;
    @SerializedName("enable_use_bdlocation_sdk")
    public boolean mEnableBDLocation;
    @SerializedName("bdlocation_config")
    public BuzzSharedPrefModel.BdLocationConfig locationConfig;
    @SerializedName("admin_edit_action")
    public BuzzSharedPrefModel.ActionListConfig adminActionConfig;
    @SerializedName("buzz_admin_delete_reason")
    public BuzzSharedPrefModel.AdminDeleteReasonConfig adminDeleteReasonConfig;
    /**
     * The constructor starts this at 4.
     */
    @SerializedName("search_recommend_word_max_line")
    public int searchRecommendWordMaxLine;
    /**
     * The constructor starts this at true.
     */
    @SerializedName("login_age_gate_show")
    public boolean mEnableLoginAgeGate;
    /**
     * The field name differs from its type. It holds a config object, not a flag, and the
     * constructor sets it to null.
     */
    @SerializedName("login_gsma_enable")
    public BuzzSharedPrefModel.LoginGsmaConfig mEnableLoginGSMA;
    @SerializedName("ug_zplan_entrance")
    public BuzzSharedPrefModel.UgZplanEntranceConfig mShowZPlanTab;
    @SerializedName("enable_user_video_quality_setting")
    public boolean mEnableVideoQualitySetting;
    @SerializedName("download_video_quality_setting")
    public String mDownloadVideoQualitySetting;
    @SerializedName("share_video_quality_setting")
    public String mShareVideoQualitySetting;
    /**
     * The constructor starts this at 1.
     */
    @SerializedName("video_quality_setting_style")
    public int mVideoQualitySettingStyle;
    @SerializedName("show_video_quality_setting_entrance")
    public boolean mShowVideoQualitySettingEntrance;
    @SerializedName("always_show_video_quality_setting_window")
    public boolean mAlwaysShowVideoQualitySettingWindow;
    @SerializedName("video_hardware_decode_enable_mobile_list")
    public List<String> videoHardwareDecodeEnableMobileList;
    @SerializedName("avatar_pendant_config")
    public BuzzSharedPrefModel.AvatarPendantConfig avatarPendantConfig;
    @SerializedName("buzz_search_history_config")
    public BuzzSharedPrefModel.BuzzSearchHistoryConfig mSearchHistoryConfig;
    @SerializedName("enable_cold_splash_ad")
    public Boolean enableColdSplashAd;
    @SerializedName("enable_hot_splash_ad")
    public Boolean enableHotSplashAd;
    @SerializedName("dsp_ad_config")
    public DspAdConfig mDspAdConfig;
    @SerializedName("ad_main_feed_enable_new_card")
    public Boolean mAdUserMainFeedNewCard;
    @SerializedName("ad_detail_enable_new_card")
    public Boolean mAdUserDetailNewCard;
    @SerializedName("main_page_fourth_tab_animation")
    public boolean mShowTabAnimation;
    @SerializedName("digital_wellbeing_show")
    public boolean mShowDigitalWellbeing;
    /**
     * The constructor sets this to "default_inflate" when the key is missing.
     */
    @SerializedName("inflate_mode")
    public String inflateMode;
    @SerializedName("discover_analyse_config")
    public boolean discoverAnalyseConfig;
    @SerializedName("profile_gallery_feed_load_thumbnail")
    public boolean profileGalleryFeedLoadThumbnail;
    @SerializedName("discover_fps_config")
    public boolean discoverFpsConfig;
    @SerializedName("discover_preload_config")
    public boolean discoverImagePreloadConfig;
    @SerializedName("topic_card_background")
    public boolean showTopicBackground;
    /**
     * The fully qualified type comes from the location config package. The constructor sets this
     * to null.
     */
    @SerializedName("locationsdk")
    public com.ss.android.framework.location.config.LocationSdkConfig bdLocationConfig;
    @SerializedName("use_980_jp_ui_style")
    public boolean use980JPUIStyle;
    @SerializedName("force_auto_play_video_ad")
    public boolean forceAutoPlayVideoAd;
    @SerializedName("discover_data_preload")
    public boolean enableDiscoverDataPreload;
    /**
     * The constructor starts this at true.
     */
    @SerializedName("levelup_language_multi")
    public boolean enableMultiLanguage;
    @SerializedName("ad_browser_style")
    public int adBrowserStyle;
    @SerializedName("enable_share_sdk")
    public int enableShareSDK;
    /**
     * The constructor sets this to null.
     */
    @SerializedName("search_setting")
    public SearchSettingModel searchSettingModel;

    /**
     * Sets the baseline values that remain when the JSON omits a key. Gson's reflective binding
     * builds instances through this no-argument constructor before writing the keys it finds, so
     * every assignment here is a default, not a final value. Fields not listed keep Java's zero
     * values.
     */
    public SettingsConfig() {
        mExposeFullScreenShareIcon = false;
        mExposeVideoShareIcon = false;
        mShareIconStyle450 = 0;
        mShowDetailHeaderShares = false;
        mSilentShareToPlatformTrigger = 0;
        mWhatsAppShareImage = false;
        mFbStoryShareImage = false;
        mDetaiNatantPolicy = 0;
        mDetailTitleFoldPolicy = 0;
        mHeloUgcStrategy = false;
        enableHeloIdGuidance = false;
        shareApkName = "";
        // Each construction creates its own empty map, so two instances never share this default.
        shareApkNameByAPkSource = new HashMap<>();
        ugcExternalPathToggle = false;
        ugcAuthVeryToggle = false;
        shareApkToggle = true;
        requestContactPermissionWhenLaunch = false;
        // Integer.MAX_VALUE is the largest int, so no smaller count can exceed this default.
        requestContactPermissionMinLaunchTimes = Integer.MAX_VALUE;
        shareApkTitle = "";
        buzzVideoPreload = false;
        enableDeviceService = true;
        useZPlanBottomTab = false;
        uploadContactsEnable = false;
        videoDefaultResolution = -1;
        videoRatemaxStallCount = -1;
        // These explicit nulls restate the Java default for object fields. They keep the fields
        // null until a matching JSON key arrives.
        alarmConfig = null;
        liveConfig = null;
        liveCardConfig = null;
        diwaliFeedEntranceConfig = null;
        tabBannerConfig = null;
        seckillBannerConfig = null;
        meTabGuideConfig = null;
        heloUGCVEEntrySetting = null;
        whatsAppAnimationStrategySetting = null;
        ugcbottomguidesetting = null;
        ugcTopicDetailTipsSetting = null;
        buzzAnalyseConfig = null;
        mIsForceSignInWhenAction = false;
        buzzAudioCommentSwitcher = null;
        buzzAudioPanelDelayShowDuration = null;
        buzzFeedPrefetchSetting = null;
        mHeloUpdateConfig = null;
        mActionUpdateConfig = null;
        mBuzzPreInstallConfig = null;
        mTokenSdkConfig = null;
        mBuzzIMConfig = null;
        mBuzzSwitchAccountConfig = null;
        mLuckyDrawConfig = null;
        mDialogManagerConfig = null;
        mHeloCricketConfig = null;
        mHeloUgcTopicTipConfig = null;
        mLuckyDrawShowConfig = null;
        mVideoCardImprConfig = null;
        mOneKeyFollowConfig = null;
        mStorageClearConfig = null;
        mLocationPermissionConfig = null;
        mBuzzMainTitleIconConfig = null;
        mCommentAndRepostConfig = null;
        buzzNewNotificationEnable = false;
        buzzSearchGeneralEnable = false;
        buzzSearchTabPosition = 0;
        buzzSearchSugPerformTime = 0;
        buzzHeloIDEnable = false;
        buzzHeloInfluenceEnable = false;
        buzzProfileRecentVisitsEnable = false;
        buzzThumbnailEnable = false;
        enableOfVideoShareDialogWhatsapp = false;
        enableOfUgInvite = false;
        enableAddContactInFollow = false;
        enableOfPhotoViewer = true;
        inviteFriendsNewPageEnable = false;
        feedImgPreloadEnable = false;
        buzzAggressiveImagePreload = 0;
        buzzFeedFastScrollThreshold = 0;
        shareBannerCellSwitcher = false;
        kolRecommendLanguageList = null;
        showUgcInstallBanner = false;
        apkDownloadSetting = null;
        forceSpeedProfile = false;
        buzzLayerABTestEnable = true;
        preloadConfig = null;
        mBuzzTopicTabConfig = null;
        mBuzzTopicBannerConfig = null;
        mBuzzUgInviteFriendsDetailsConfig = null;
        mBuzzShareDialogTitleConfig = null;
        mBuzzVideoDownloaderConfig = null;
        mBuzzVisitRefererDialogConfig = null;
        mBuzzInviterDialogConfig = null;
        mBuzzDoubleClickDigConfig = null;
        mBuzzNearbyCardConfig = null;
        mBuzzFeedExitEnterConfig = null;
        glideEventSetting = null;
        // One of the two object fields given a real instance instead of null. The other is
        // mFilePreloadSetting.
        fontSetting = new FontConfig();
        buzzAudioStoragePermissionRequestSwitcher = null;
        buzzAudioFilePreloadSwitcher = null;
        enableAntiSecSDK = true;
        buzzShareMusicVideo = true;
        buzzInvitePageBtnShow = false;
        mImageLoaderUseTTNet = false;
        buzzStatusActionBarStyle = false;
        buzzImmersiveLocalTestEnable = false;
        searchHotTrendEnableShow = true;
        searchGuessWordsEnableShow = false;
        mSearchInviterShow = false;
        mSearchContactEntranceShow = false;
        mEnableUGCShareGuide = false;
        useBaseApkEnable = false;
        mBuzzShareShowContacts = false;
        mCricketTipsShow = false;
        cricketShareEnable = false;
        mEnableTTLogin = true;
        mEnableHeloAuth = true;
        nearbyShowLanguageList = null;
        mEnableFeedbackInShareDialog = false;
        mBgNearbyRcmUserCard = "";
        mEnableFeedExitEnterLogic = false;
        // The field is a boxed Long, so the literal must be 2000L. Java does not autobox an int
        // literal to Long.
        mGifWaitTimeout = 2000L;
        mChooseCityList = "";
        mCricketNotificationModuleEnable = true;
        mUseSearchSdk = false;
        mVideoVideoModelWithDataLoader = false;
        mVideoUrlWithDataLoader = false;
        mEnableShareAppLink = true;
        mEnableUseNewShareShortUrl = false;
        mFilePreloadSetting = new FilePreloadSetting();
        isUseNewCard = false;
        isUseMainFeedNewCard = false;
        isVerticalImmersiveAvailable = false;
        isUseProfileNewCard = false;
        isUseNewMediaViewer = false;
        mCommentGuideViewAction = 0;
        mShowNearbyOrLocal = 0;
        mNearbyListStyle = 0;
        mShowSearchBarWord = false;
        mShowSearchHistory = false;
        mEnableBDLocation = false;
        locationConfig = null;
        adminActionConfig = null;
        buzzTopicEntranceConfig = null;
        adminDeleteReasonConfig = null;
        mAvatarIconShowGif = false;
        mEnableFeedRcmReason = false;
        mEnableForceUploadAvatar = false;
        mEnableRegisterChooseGender = false;
        mEnableRegisterRefuseUploadGender = false;
        mBottomTabAddText = false;
        // The primitive defaults set here (4, 5 and 1 among them) survive a JSON null and change
        // only when a number is sent.
        searchRecommendWordMaxLine = 4;
        mEnableLoginAgeGate = true;
        mEnableLoginGSMA = null;
        mShowZPlanTab = null;
        mCountToShowUserCategory = 5;
        mFollowShowGuideConfig = null;
        mFindFriendsConfig = null;
        mEnableVideoQualitySetting = false;
        mDownloadVideoQualitySetting = "";
        mShareVideoQualitySetting = "";
        mVideoQualitySettingStyle = 1;
        mShowVideoQualitySettingEntrance = false;
        mAlwaysShowVideoQualitySettingWindow = false;
        videoHardwareDecodeEnableMobileList = null;
        isDetailPageMediaAutoPause = false;
        avatarPendantConfig = null;
        mSearchHistoryConfig = null;
        enableColdSplashAd = false;
        enableHotSplashAd = false;
        mDspAdConfig = null;
        mNewAdBrowser = false;
        mAdFilterModelFromLocal = true;
        mAdUserMainFeedNewCard = false;
        mAdUserDetailNewCard = false;
        mShowTabAnimation = false;
        mFollowButtonLeftIconStyle = 0;
        mShowNewbieTaskCard = false;
        mShowDigitalWellbeing = false;
        // The string default means inflateMode is non-null unless the JSON explicitly sends null.
        inflateMode = "default_inflate";
        discoverAnalyseConfig = false;
        profileGalleryFeedLoadThumbnail = false;
        discoverFpsConfig = false;
        discoverImagePreloadConfig = false;
        discoverLayoutPreInflateEnable = false;
        topicCardPreInflate = false;
        showTopicBackground = false;
        bdLocationConfig = null;
        use980JPUIStyle = false;
        forceAutoPlayVideoAd = false;
        enableDiscoverDataPreload = false;
        enableMultiLanguage = true;
        adBrowserStyle = 0;
        enableShareSDK = 0;
        searchSettingModel = null;
    }


    /**
     * The getters from here through getTTNetEnableImagePreloadOpt return their fields unchanged. A
     * null result means the key was absent or explicitly null.
     */
    @Override
    public Integer getNetSdkType() {
        return netSdkType;
    }

    @Override
    public Boolean getPingGoogle() {
        return pingGoogle;
    }

    /**
     * Returns the value bound from the JSON key pic_list.
     */
    @Override
    public String getPackageInstallCheckList() {
        return packageInstallCheckList;
    }

    /**
     * Returns the http_protocol_policy value as sent.
     */
    @Override
    public Integer getHttpProtocolPolicy() {
        return httpProtocolPolicy;
    }

    @Override
    public Boolean getEnableNetSpeedTest() {
        return enableNetSpeedTest;
    }

    /**
     * Returns the raw disable flag. isCompressed returns its inverse.
     */
    @Override
    public Boolean getTtnetDisbaleGzip() {
        return mTtnetDisbaleGzip;
    }

    /**
     * Unlike its neighbours, this returns false for an absent key, because the constructor
     * initialises the field.
     */
    @Override
    public Boolean getImageLoaderUseTTNet() {
        return mImageLoaderUseTTNet;
    }

    @Override
    public Boolean getVideoCacheUseTTnet() {
        return mVideoCacheUseTTnet;
    }

    @Override
    public Boolean getVideoEngineUseTTnet() {
        return mVideoEngineUseTTnet;
    }

    /**
     * Returns the same field as getTimeout.
     */
    @Override
    public Integer getTTNetConnectTimeOut() {
        return mTTNetConnectTimeOut;
    }

    /**
     * getTimeout does not expose this value. It is reachable only through this getter.
     */
    @Override
    public Integer getTTNetIOTimeOut() {
        return mTTNetIOTimeOut;
    }

    @Override
    public Boolean getEnableCronet() {
        return mEnableCronet;
    }

    @Override
    public Boolean getFixOkioDeadLoop() {
        return fixOkioDeadLoop;
    }

    @Override
    public Boolean getTTNetEnableImagePreloadOpt() {
        return mTTNetEnableImagePreloadOpt;
    }

    // The connection settings by the network store's names: the server sends the TTNet timeouts
    // and the gzip switch; the other connection values are not in the settings, so null keeps the
    // stored ones.

    /** Requests are gzipped unless the server turned gzip off. */
    @Override
    public Boolean isCompressed() {
        // For example, a sent true gives false and a sent false gives true. An absent key gives
        // null rather than defaulting to true.
        return mTtnetDisbaleGzip == null ? null : !mTtnetDisbaleGzip;
    }

    /**
     * Reports the connect timeout, not the I/O timeout.
     */
    @Override
    public Integer getTimeout() {
        return mTTNetConnectTimeOut;
    }

    @Override
    public Integer getPoolSize() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public Boolean isSecure() {
        return null;
    }

    @Override
    public Boolean isStrict() {
        return null;
    }

    @Override
    public Boolean isEnabled() {
        return null;
    }

    @Override
    public Integer getBufferSize() {
        return null;
    }

    @Override
    public Integer getMaxRetries() {
        return null;
    }

    @Override
    public Boolean isLogged() {
        return null;
    }

    @Override
    public Boolean isVerbose() {
        return null;
    }

    @Override
    public Boolean isCached() {
        return null;
    }

    @Override
    public Boolean isAsync() {
        return null;
    }

    @Override
    public Boolean isRetryOnFailure() {
        return null;
    }

    /**
     * Builds a config from a settings JSONObject. For example, null returns a constructor-built
     * instance, and {} yields the same defaults through Gson. With {"ttnet_disable_gzip":true},
     * isCompressed returns false. Nothing here catches a Gson parse error, so it reaches the
     * caller.
     */
    public static SettingsConfig parseFromJson(JSONObject json) {
        SettingsConfig config = new SettingsConfig();
        if (json != null) {
            // The instance built on the line above is discarded here. Gson constructs its own
            // object from the JSON text, and a value of the wrong type, such as a word where an
            // int is declared, throws.
            config = GsonProvider.getGson().fromJson(json.toString(), SettingsConfig.class);
        }
        return config;
    }

    /**
     * When the object is sent, an omitted favourite reads true and an omitted follow reads false.
     * An explicit JSON null sets either one to null.
     */
    public static class SkipLoginConfig {
        @SerializedName("favourite")
        public Boolean favourate_enable = true;
        @SerializedName("follow")
        public Boolean follow_enable = false;
    }

    /**
     * All twelve platform flags start true, so sending {} leaves every platform true. A platform
     * reads false only when its key is sent as false.
     */
    public static class ShareShortLinkConfig {
        @SerializedName("facebook")
        public Boolean fb_enable = true;
        @SerializedName("fb_messenger")
        public Boolean fbmessenger_enable = true;
        @SerializedName("facebookstory")
        public Boolean fbstory_enable = true;
        @SerializedName("twitter")
        public Boolean twitter_enable = true;
        @SerializedName("line")
        public Boolean line_enable = true;
        @SerializedName("kakao")
        public Boolean kakao_enable = true;
        @SerializedName("band")
        public Boolean band_enable = true;
        @SerializedName("system")
        public Boolean system_enable = true;
        @SerializedName("email")
        public Boolean email_enable = true;
        @SerializedName("message")
        public Boolean message_enable = true;
        @SerializedName("whatsapp")
        public Boolean whatsapp_enable = true;
        @SerializedName("copy")
        public Boolean copy_enable = true;
    }

    /**
     * When the object is sent, the four booleans default to false and the logo name to "".
     */
    public static class ShareDirectGuide {
        @SerializedName("share_direct_with_pic_watermark_enable")
        public Boolean share_direct_with_pic_watermark_enable = false;
        @SerializedName("share_with_direct_way")
        public Boolean share_with_direct_way = false;
        @SerializedName("share_video_direct")
        public Boolean share_video_direct = false;
        @SerializedName("share_video_direct_logo_name")
        public String share_video_direct_logo_name = "";
        @SerializedName("share_gif_direct")
        public Boolean share_gif_direct = false;
    }

    /**
     * All string members default to "". The prefix flag defaults to true and the watermark flag to
     * false.
     */
    public static class ShareWhatsappSuffix {
        @SerializedName("share_whatsapp_suffix_text")
        public String share_whatsapp_suffix_text = "";
        @SerializedName("share_whatsapp_prefix_text")
        public String share_whatsapp_prefix_text = "";
        @SerializedName("share_whatsapp_suffix_url")
        public String share_whatsapp_suffix_url = "";
        @SerializedName("share_whatsapp_enable_prefix")
        public Boolean share_whatsapp_prefix_enable = true;
        @SerializedName("share_whatsapp_enable_watermark")
        public Boolean share_whatsapp_watermark_enable = false;
        @SerializedName("share_whatsapp_one_link_only_suffix_text")
        public String share_whatsapp_one_link_only_suffix_text = "";
        @SerializedName("share_whatsapp_onelink_prefix")
        public String share_whatsapp_onelink_prefix = "";
        @SerializedName("share_whatsapp_onelink_url")
        public String share_whatsapp_onelink_url = "";
        @SerializedName("share_whatsapp_onelink_suffix")
        public String share_whatsapp_onelink_suffix = "";
        /**
         * These two keys say suffix while the fields say prefix. The annotation decides which key
         * fills each field.
         */
        @SerializedName("share_whatsapp_suffix_challenge_music_text")
        public String share_whatsapp_prefix_challenge_music_text  = "";
        @SerializedName("share_whatsapp_suffix_challenge_effect_text")
        public String share_whatsapp_prefix_challenge_effect_text  = "";
    }

    /**
     * Has no field initializers, so omitted keys leave mEnable false and mContent null.
     */
    public static class ReportCopyRight {
        @SerializedName("enable")
        public boolean mEnable;

        @SerializedName("content")
        public String mContent;

        @Override
        public String toString() {
            // For example, mEnable true and mContent "x" give "[", a newline, "mEnable = true", a
            // newline, then "Content = x]". A null mContent prints as "null".
            return "[" + "\n" + "mEnable = " + mEnable + "\n" +
                    "Content = " + mContent + "]";
        }
    }

    /**
     * Every default here matches Java's zero value, so sending {} and omitting keys behave the
     * same.
     */
    public static class NativeTransCodeSetting {
        @SerializedName("enable_preload")
        public boolean mIsPreload = false;
        @SerializedName("enable_transcode")
        public boolean mIsTransCode = false;
        @SerializedName("enable_check_net")
        public boolean mIsEnableCheckNet = false;
        @SerializedName("enable_net_4G")
        public boolean mIsEnableNet4G = false;
        @SerializedName("enable_net_wifi")
        public boolean mIsEnableNetWIFI = false;
        @SerializedName("enable_net_other")
        public boolean mIsEnableNetOther = false;
        @SerializedName("time_out_db_cache")
        public int mTimeOutDBCache = 0;
        @SerializedName("time_out_trans_code")
        public int mTimeOutTransCode = 0;
        @SerializedName("time_out_html_download")
        public int mTimeOutHtmlDownload = 0;
        @SerializedName("smart_type")
        public int mSmartType = 0;

        @SerializedName("smart_view_type")
        public int mSmartViewType = 0;
    }

    /**
     * Only mShowDiscoverTip has a default (false). The count and interval stay null when omitted.
     */
    public static class DiscoverTipSetting {
        @SerializedName("show_discover_tip")
        public Boolean mShowDiscoverTip = false;
        @SerializedName("discover_tip_count")
        public Integer mDiscoverTipCount;
        @SerializedName("tip_show_interval")
        public Integer mTipInterval;
    }

    /**
     * Has no initializers, so every member is null when omitted from the object.
     */
    public static class MeTabBannerSettings {
        @SerializedName("show_banner")
        public Boolean showBanner;
        @SerializedName("image_url")
        public String imageUrl;
        @SerializedName("link_url")
        public String linkUrl;
    }

    /**
     * Defaults when the object is sent: frequency 86400, show-after-launch duration 180 and show
     * number 8. mIsAlwaysShow has no initializer and reads false.
     */
    public static class StoriesRedDotGuide {
        @SerializedName("enable")
        public boolean mEnable = false;
        /**
         * 24 × 60 × 60 = 86400, the number of seconds in a day. The long literals keep the product
         * in long arithmetic.
         */
        @SerializedName("frequency")
        public long mFrequency = 24L * 60L * 60L;
        @SerializedName("show_after_launch_duration")
        public int mShowAfterLaunchDuration = 180;
        @SerializedName("is_always_show")
        public boolean mIsAlwaysShow;
        @SerializedName("show_number")
        public int mShowNumber = 8;
    }

    /**
     * Defaults when the object is sent: frequency 86400, launch time 3, duration 5 and total times
     * 3. The image URL list starts empty and mContent starts null.
     */
    public static class StoriesFloatWindowGuide {
        @SerializedName("enable")
        public boolean mEnable = false;
        @SerializedName("frequency")
        public long mFrequency = 24L * 60L * 60L;
        @SerializedName("show_at_launch_time")
        public int mShowAtLaunchTime = 3;
        @SerializedName("duration")
        public long mDuration = 5;
        @SerializedName("total_times")
        public int mTotalTimes = 3;
        /**
         * Starts as an empty ArrayList, so a sent object without image_urls still iterates without
         * a null check. An explicit null replaces the list.
         */
        @SerializedName("image_urls")
        public List<String> mUrls = new ArrayList<>();
        @SerializedName("content")
        public String mContent;
    }

    /**
     * The title and track fields start as "". buttonActions and events stay null unless their keys
     * are sent.
     */
    public static class LocationAlert {
        @SerializedName("actions")
        public List<ButtonAction> buttonActions;

        @SerializedName("title")
        public String title;

        @SerializedName("subTitle")
        public String subTitle;
        @SerializedName("trackKey")
        public String trackKey;

        @SerializedName("trackParams")
        public List<KeyValuePair> events;

        public boolean shown = false;

        /**
         * Only the three strings get defaults. The two lists remain null.
         */
        public LocationAlert() {
            title = "";
            subTitle = "";
            trackKey = "";
        }

    }

    /**
     * Both members are primitive ints, so each reads 0 when omitted.
     */
    public static class ApkShareStrategy {
        @SerializedName("apk_share_enable_interval")
        public int interval;
        @SerializedName("apk_share_enable_interval_count")
        public int count;
    }

    /**
     * The time span defaults to 86400, one day in the seconds unit its key names. No clamp to
     * 0–100 is applied to probInPercent.
     */
    public static class ShareStrategy {
        @SerializedName("share_trigger_time_span_in_s")
        public Long timeSpan = 86400L;
        @SerializedName("share_trigger_count_threshold")
        public int count = 0;
        @SerializedName("share_trigger_prob_in_percent")
        public int probInPercent = 0;
    }


    /**
     * The constructor gives each action a non-null empty events list and an empty trackKey. title
     * and url stay null.
     */
    public static class ButtonAction {
        @SerializedName("title")
        public String title;

        @SerializedName("url")
        public String url;

        @SerializedName("trackKey")
        public String trackKey;

        @SerializedName("trackParams")
        public List<KeyValuePair> events;

        public ButtonAction() {
            events = new ArrayList<>();
            trackKey = "";
        }
    }

    /**
     * Carries both a no-argument constructor, which Gson's reflective binding can use, and a
     * two-argument one for building pairs in code.
     */
    public static class KeyValuePair {
        @SerializedName("key")
        public String key;

        @SerializedName("value")
        public String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public KeyValuePair() {

        }
    }

    /**
     * All three members are boxed and stay null when omitted.
     */
    public static class RefreshHintAnimation {
        @SerializedName("tab")
        public String tab;
        @SerializedName("style")
        public Integer style;
        @SerializedName("enable")
        public Boolean enable;

        /**
         * Decodes a JSON array string into RefreshHintAnimation objects. For example, null or ""
         * returns a new empty list, while "[{\"tab\":\"a\"}]" returns one entry with style and
         * enable null. Gson parse errors propagate to the caller.
         */
        public static List<RefreshHintAnimation> parseList(Gson gson, String json) {
            List<RefreshHintAnimation> list = new ArrayList<>();
            if (!TextUtils.isEmpty(json)) {
                // The anonymous TypeToken subclass keeps the generic element type at runtime.
                // Without it, erasure would leave Gson producing maps instead of
                // RefreshHintAnimation objects.
                list = gson.fromJson(json, new TypeToken<List<RefreshHintAnimation>>() {
                }.getType());
            }
            return list;
        }
    }

    /**
     * activeCount is a Long and the other members are strings. All are null when omitted.
     */
    public static class LoginPopup {
        @SerializedName("active_count")
        public Long activeCount;
        @SerializedName("alert_label")
        public String alertLabel;
        @SerializedName("style")
        public String style;
    }

    /**
     * switch is a Java keyword and cannot name a field, so the annotation maps the key "switch" to
     * enable.
     */
    public static class VideoTabTips {
        @SerializedName("switch")
        public Boolean enable;
        @SerializedName("text")
        public String text;
        /**
         * A Float taken as sent, with no unit conversion.
         */
        @SerializedName("duration")
        public Float duration;
    }

    public static class PullToRefreshGuide {
        @SerializedName("enable")
        public Boolean enable;
        @SerializedName("launch_times")
        public Integer launchTimes;
        @SerializedName("animation_repeat_times")
        public Integer repeatTimes;
        @SerializedName("style")
        public Integer style;
    }

    /**
     * Both members are boxed and null when omitted.
     */
    public static class SubscriptionToFollowGuide {
        @SerializedName("enable")
        public Boolean enable;
        @SerializedName("launch_times")
        public Integer launchTimes;
    }

    public static class TabBadgeStyle {
        @SerializedName("local")
        public String local;
        @SerializedName("funny")
        public String funny;
        @SerializedName("gif")
        public String gif;
        @SerializedName("me")
        public String me;
        @SerializedName("subscribe")
        public String subscribe;
        @SerializedName("stories")
        public String stories;
    }

    /**
     * whatsAppShareImageKind is the only primitive member, so it reads 0 when omitted.
     */
    public static class ShareTemplates {
        @SerializedName("facebook")
        public String facebook;
        @SerializedName("twitter")
        public String twitter;
        @SerializedName("system")
        public String system;
        @SerializedName("profile_share")
        public String profileShare;
        @SerializedName("profile_download_link")
        public String profileDownloadLink;
        @SerializedName("common_template")
        public String commonTemplate;
        @SerializedName("article_download_link")
        public String articleDownloadLink;
        @SerializedName("wa_share_image_kind")
        public int whatsAppShareImageKind;
    }

    /**
     * Sending {} still leaves mEnableMainQueueScheduler null, because the field is boxed and has
     * no initializer.
     */
    public static class MainQueueReschedulerConfig {
        @SerializedName("enable_main_queue_rescheduler")
        public Boolean mEnableMainQueueScheduler;
    }

}

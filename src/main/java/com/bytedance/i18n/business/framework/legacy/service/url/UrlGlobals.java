package com.bytedance.i18n.business.framework.legacy.service.url;

/**
 * Plain mutable statics with no locking. BaseUrls and ApiUrls copy appId, appName, regionId and
 * the path fields into finals when they load, so those fields must be set before either class is
 * first used.
 */
public class UrlGlobals {

    public static boolean overseasEnabled;

    /** Whether the app runs on a tablet (larger share icons, no video settings buttons). */
    public static boolean isTablet;

    /** Whether actions that need an account ask the user to sign in; on unless a setting turns it off. */
    public static boolean isLoginEnabled = true;

    /** Whether the lists take an item's action event as a redraw request (the new form) instead of copying its counts. */
    public static boolean useNewActionEvent;

    /** The app link of the main page (the launcher's screen). */
    public static final String MAIN_PAGE = "sslocal://main";

    public static String baseHost;

    public static String scheme;

    /**
     * Read once by BaseUrls. If it is still unset at that point, every "/api/" path is built with
     * 0.
     */
    public static int appId;

    public static String appName;

    public static String appKey;

    public static String appChannel;

    public static String language;

    public static String buildChannel;

    public static int port;

    public static String[] hostList;

    public static String appLogPath;

    public static String appLogSecondaryPath;

    public static String logSettingsPath;

    public static String deviceRegisterPath;

    public static String appAlertCheckPath;

    public static String recordPagePath;

    public static String region;

    public static boolean logEnabled;

    public static boolean secureEnabled;

    public static int maxRetry;

    public static int regionId;
    /** Whether the web view monitor config comes from the buzz settings (BuzzSharedPrefModel). */
    public static boolean useBuzzConfig;

    public static String countryCode;

    public static boolean sslEnabled;

    public static boolean retryEnabled;

    public static int timeoutMs;

    public static String timezone;

    public static String versionName;

    public static boolean verbose;

    public static boolean debugEnabled;

    /** Whether VideoCenter answers isPlaying from its stored flag rather than from the player. */
    public static boolean overridePlayingState;

    /** Whether this is a debug build: the same switch as debugEnabled, under the name some callers read. */
    public static boolean DEBUG;

    /** The same switch as DEBUG, under the name the bridge modules read. */
    public static boolean isDebug;

    public static boolean cacheEnabled;

    /** The browser shows article pages (with the article bridge) rather than plain web pages. */
    public static boolean isArticleBrowser;

    /** The buzz browser pages get the buzz schema bridge (HeloJsBridge) beside the common one. */
    public static boolean useHeloBridge = true;

    /** The web bridge monitor's config ({"enable": false} turns it off); null keeps it on. */
    public static org.json.JSONObject bridgeMonitorConfig;

    /** Lets the web views' pages be inspected from a desktop browser. */
    public static boolean webViewDebugEnabled;

    /** Keeps the browser's close-all button as it is. */
    public static boolean closeAllDisabled;

    /** The link that starts the app, opened when a browser page that was its task's root closes. */
    public static String launchUrl = "sslocal://home";

    public static boolean traceEnabled;

    public static String proxyHost;

    public static String devHost;

    public static String fallbackHost;

    public static String userAgent;

    public static String apiPrefix;

    public static boolean strictMode;

    public static int monitorEnabled;

    public static boolean testEnabled;

    public static boolean statsEnabled;

    public static boolean pushEnabled;

    public static boolean reportEnabled;
    public static String packageName;

    public static boolean isTestChannel;

    public static boolean isLocalBuild;

    public static boolean isAutoTestBuild;

    public static boolean isBetaBuild;

    public static String pushAppId;

    public static String pushAppKey;

    public static boolean isI18nBuild;

    /**
     * The server region that the analytics logs go to, where a build pins one; null follows the region that
     * BaseUrls picks for the current locale (UrlConfigService resolves it).
     */
    public static com.ss.android.common.applog.UrlConfig URL_CONFIG;
    /** The buzz (short video) app; false in this news app, whose start runs the news path. */
    public static final boolean IS_BUZZ_APP = false;
    /** The follow buttons take the buzz app's look (their own background); only in the buzz app. */
    public static boolean buzzStyle = IS_BUZZ_APP;
    /** The link of the app's home (main) page; when no page takes it, the app's launcher opens. */
    public static String homePath = "sslocal://main";
    /** This build is the primary flavor, which inflates its views ahead and runs DebugInit. */
    public static boolean isPrimaryFlavor = true;

    /** The other flavor (the buzz app) of the same code: the opposite of isPrimaryFlavor. */
    public static boolean isAltFlavor = !isPrimaryFlavor;

    /** The buzz flavor: the same switch as isAltFlavor, under the name the share action reads. */
    public static boolean isBuzzFlavor = isAltFlavor;

    /** The app id that the web pages of the other flavor get ("helo_aid"); the app's region id. */
    public static int aid = 1125;

    /** The version of the server API the app speaks. */
    public static int apiVersion = 1;

    /** The version code in its long form; the version code until one is set. */
    public static long longVersionCode;

    public static String manifestPackageName;

    public static int versionCode;

    public static String manifestVersionName;

    public static int manifestVersionCode;

    /** The minor version that requests carry beside the version name (app_version_minor). */
    public static String versionMinor = "";

    /** Whether this is the Buzz build, which opens pages by its //buzz routes; this app is not. */
    public static boolean isBuzz = IS_BUZZ_APP;

    /** The id of the app this build replaces, sent as legacy_app_id when set. */
    public static String legacyAppId;

    /** Set, requests carry the network stack's tech parameters (tech_netclient_type, tech_cronet_enabled). */
    public static boolean isTechEnabled;

    public static String consumerKey;
    /** Set, the follow manager skips its refreshes of the followed list (from login changes too). */
    public static boolean disableSubscribeRefresh;

    public static String consumerSecret;

    public static String googleApiKey;

    public static String analyticsApiKey;

    public static String googleClientId;

    public static boolean enableCrashReport;

    public static String mockServerFlag;

    public static String appsFlyerDevKey;

    /** The share SDK's app key and secret; null where the build gives none. */
    public static String SHARE_APP_KEY;

    public static String SHARE_APP_SECRET;

    public static boolean isMonkeyBuild;

    public static int updateVersionCode;

    public static String updateVersionName;

    public static boolean isStagingEnv;

    public static boolean isPreReleaseBuild;

    public static String debugHostFlag;

    public static String extraBuildInfo;

    public static boolean isLogEnabled;

    public static boolean enableHttps;

    public static boolean isCoverageBuild;

    public static boolean isPluginDebug;

    public static String channel;

    public static String buildRevision;

    public static boolean enableNewBoot;

    /** Smaller log files (5 MB in all instead of 20 MB). */
    public static boolean reduceLogSize;

    /** The app's folder name below its external files folder (logs go to its "log" folder). */
    public static String appDirName = "app";

    /** The folder below Download/local_debug whose "$setting" folder turns on debug log capture. */
    public static String localDebugDirName = "app";

    /** JS-bridge API requests always take the OkHttp stack (ArticleApiClient), even with TTNet on. */
    public static boolean jsBridgeEnabled;

    /** The hand-set location (ICustomLocationSetting), when it is filled in, stands for the GPS fix. */
    public static boolean useGpsLocation;

    /** Locations come from the location SDK, which is set up (reporting, base URL) at launch. */
    public static boolean useBdLocationSdk;
}

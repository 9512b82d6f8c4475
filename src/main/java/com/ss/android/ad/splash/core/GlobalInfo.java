/*
 * Holds the splash ad SDK's process-wide configuration and shared services as static fields. The
 * host supplies listeners, executors, network and tracker objects, UI resource ids and feature
 * flags, and SDK code reads them back through the getters. Some getters fill in a default on first
 * use: common params, the log listener, the OM SDK tracker, the ad tracker, extra params and the
 * cache path. Call setContext before anything that builds the default tracker or the default cache
 * path, because both read the stored context. The onEvent and onV3Event methods shape event JSON
 * on the caller's thread and post delivery to the host listener on the main thread.
 */
package com.ss.android.ad.splash.core;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.android.ad.splash.SplashAdEventListener;
import com.ss.android.ad.splash.SplashAdImageWindowChangeListener;
import com.ss.android.ad.splash.SplashAdLocalCallback;
import com.ss.android.ad.splash.SplashAdLogListener;
import com.ss.android.ad.splash.SplashAdNetWork;
import com.ss.android.ad.splash.SplashAdPlatformSupportCallback;
import com.ss.android.ad.splash.SplashAdResourceLoader;
import com.ss.android.ad.splash.SplashAdStatusListener;
import com.ss.android.ad.splash.SplashExtraParamsCallback;
import com.ss.android.ad.splash.CommonParamsCallBack;
import com.ss.android.ad.splash.LogoDrawableCallback;
import com.ss.android.ad.splash.PickAdInterceptor;
import com.ss.android.ad.splash.SDKMonitorInitializer;
import com.ss.android.ad.splash.event.V3EventModel;
import com.ss.android.ad.splash.core.model.SplashAd;
import com.ss.android.ad.splash.core.track.IOMSDKTracker;
import com.ss.android.ad.splash.core.track.ISplashAdTracker;
import com.ss.android.ad.splash.core.track.TrackAdUrl;
import com.ss.android.ad.splash.core.track.TrackAdUrlImpl;
import com.ss.android.ad.splash.core.track.TrackRetryRepertoryImpl;
import com.ss.android.ad.splash.operation.SplashWorkOperation;
import com.ss.android.ad.splash.utils.SplashAdLogUtils;
import com.ss.android.ad.splash.utils.SplashAdTimeUtils;
import com.ss.android.utils.kit.string.StringUtils;
import com.ss.android.ad.splash.interaction.OriginSplashOperation;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalInfo {
    /**
     * Package-private so other classes in this package can read it directly. The posted runnables
     * check it for null when they run, not when they are posted, so a listener set between the two
     * still gets the event.
     */
    static SplashAdEventListener sEventListener;      //外部传进来的eventListener

    private static SplashAdResourceLoader sResourceLoader;  //外部传进来的resourceLoader

    private static ExecutorService sNetWorkExecutor;        //网络请求线程池

    private static ExecutorService sDownloadResourceExecutor; //资源下载线程池

    /**
     * Used as a concurrent set of ad ids; addDownloadingResource always stores 0 as the value. It
     * stays null until setDownloadingResourceSet runs, and add/remove dereference it without a
     * null check.
     */
    private static ConcurrentHashMap<Long, Integer> sDownloadingResourceSet;//记录正在下载资源的id

    private static boolean sEnableSkipAnimation = true;     //是否支持全屏广告跳过按钮动画

    private static SplashAdImageWindowChangeListener
            sImageWindowChangeListener;                     //监听图片窗口的变化
    private static OriginSplashOperation sOriginSplashOperation; //原生开屏Operation

    private static volatile SplashAdNetWork sNetWork;       //外部传进来的网络请求

    private static SplashAdPlatformSupportCallback
            sSplashAdPlatformSupportCallback;               //外部传进来的是否支持当前平台

    private static boolean sSupportFirstRefresh = false;    //是否支持首次刷新

    private static long sAppPauseTime;                      //app退出到后台时间

    private static long sAppForeGroundTime;                 //app进入前台时间

    private static volatile boolean sAppForeGround = false;        //外部宿主APP是否在前台

    private static boolean sTestMode = false;               //是否使用测试模式

    private static boolean sDownloadOnlyByPredownload = false;  //是否只通过预下载的场景下载文件

    private static boolean sEnableDeleteDuplicateFile = false;  //是否删除重复文件

    /**
     * Created when the class loads and bound to the main looper. Every event dispatch posts
     * through it, so listener callbacks run later on the main thread, in the order they were
     * posted.
     */
    private static Handler sMainLooperHandler = new Handler(Looper.getMainLooper());

    /**
     * Created lazily by getCommonParams or setCommonParamsCallBack. saveDeviceId and getDeviceId
     * read the field directly so that a device id lookup does not create an empty instance.
     */
    private static CommonParams sCommonParams;              //外部传进来的APP信息

    private static SplashAdStatusListener sSplashAdStatusListener; //广告状态的回调监听

    private static SplashAdLogListener sSplashAdLogListener; //日志的回调监听

    private static int sSkipStyle;

    private static volatile boolean sDataInitialized = false;        //广告数据是否初始化完成

    private static ExecutorService sScheduleDispatcher;

    private static ExecutorService sTrackDispatcher;

    private static volatile String sLocalCachePath;         //广告创意本地化的路径

    private static volatile String sExtraLocalCachePath;    //广告创意额外的本地化路径

    private static volatile long sSplashAdCacheExpireTime = 864000000L; //广告创意存贮时间，默认10天

    private static volatile boolean sClearExpireCacheAutomatically = true; //是否自动清理过期缓存

    private static int sWifiLoadedRes;                      //WIFI已加载提示的资源id

    private static int sSkipDrawaleId;                      //跳过按钮的drawable resource id

    private static int sSkipLoadingDrawableId;              //loading圆圈的drawable resource id

    private static int sOpenAppBarDefaultStringRes;         //打开应用条默认文字的资源id

    /**
     * Volatile so the double-checked locking in getSplashAdTracker publishes a fully built tracker
     * to other threads.
     */
    private  static volatile ISplashAdTracker sSplashAdTracker;         //广告监测链接上报

    private static IOMSDKTracker sOmsdkTracker;

    private static TrackAdUrl sTrackAdUrl;

    private static LogoDrawableCallback uiConfigureCallBack;//开屏logo drawable的回调

    /**
     * Filled once from the callback in getExtraParams and then reused, so later callback results
     * are not picked up while this is non-null.
     */
    private static HashMap<String, String> sExtraParams = null; //额外参数

    private static SplashExtraParamsCallback sExtraParamsCallback = null; //获取额外参数的回调函数

    private static Context sContext;                        //全局context

    private static SplashAdLocalCallback sSplashAdLocalCallback;//获取相关信息的回调

    private static SDKMonitorInitializer sSDKMonitorInitializer; //用于初始化SDKMonitor的回调

    private static int sSplashThemeId;                          //开屏主题id

    private static volatile boolean sIsInitialized = false;     //是否初始化过

    private static int sSplashBottomBannerHeight = 0;           //开屏底部Banner条高度

    private static int sSplashSkipBottomHeight;                 //底部跳过按钮距离底部的距离

    private static int sSplashVideoScaleType = 0;               //SplashSDK视频自适应策略

    private static int sSplashImageScaleType = 0;               //SplashSDK图片自适应策略

    private static boolean sSupportRealTimeRequestAd = false;   //每次进入splash时是否都请求开屏广告接口

    private static volatile SplashWorkOperation sSplashWorkOperation;

    private static boolean sSupportOnPreDrawTimeOut = false;    //是否需要在预绘制超时时展示SplashView

    private static boolean sIsFirstTimeRequestAd  =  true;      //是否是第一次请求广告，默认true

    private static boolean sIsSupportAppLogV3 = false;  //是否支持AppLogV3

    private static boolean sIsSupportOriginShowAckSend = false; //是否支持原始的showAck发送逻辑, 默认false, 不支持

    /**
     * Volatile so a Future stored on one thread is visible to threads that later read it through
     * getShowAckFuture.
     */
    private static volatile Future sShowAckFuture;

    private static int sAppStartReportStatus = -1;      //SplashAd的AppStart上报方式

    private static boolean sPreloadLogicShouldFallback = true;  //SplashAd的预加载逻辑是否Fallback，默认true

    private static boolean sSupportVideoEngine = false;          //SplashAd是否支持VideoEngine，默认false不支持

    private static boolean sIsUseNewSplashView = false;          //SplashAd是否使用新版SplashView

    private static Map<String, String> sTpvAppLogExtras;          //上报时需要拼到extra里的字段

    /**
     * 2 * 1000 gives a default of 2000 milliseconds, the same as the stock API delay below.
     */
    private static long sRequestPreloadAPIDelayMillis = 2 * 1000;//请求PreloadApi接口延迟时间

    private static long sRequestStockAPIDelayMillis = 2 * 1000;//请求StockApi接口延迟时间

    private static boolean sEnableFirstShowRetrieval = false;   //是否开启第一次展示的回流

    private static boolean sEnableSDK = true; //开屏sdk入口功能总开关

    private static boolean sEnableAsyncLoadLocalData = false; //是否在异步线程中读取本地缓存及最新广告信息，默认为false

    private static boolean sEnableFilePersistence = false;//是否将开屏sdk的file持久化

    private static CommonParamsCallBack sCommonParamsCallBack;

    private static final String SDK_VERSION = "2.0.0-rc.0";  //开屏sdk版本号

    private static final String SDK_AID = "1385";         //开屏广告sdkAid

    private static final String SDK_APP_NAME = "SplashAdSdk";     //开屏广告sdkAppName

    private static final String SDK_APP_VERBOSE_NAME = "开屏广告sdk"; //开屏广告中文名称

    private static final String SDK_VERSION_CODE = String.valueOf(20000);   //开屏广告sdk整数版本号

    private static boolean sEnableValidTime = false;//是否开启检验本地缓存时效功能

    private static PickAdInterceptor sPickAdInterceptor;//是否可以选择本次广告的拦截器

    /**
     * Treated as a bit set: setDownloadFileAsyncType ORs bits in and only
     * clearDownloadFileAsyncType removes them.
     */
    private static int sDownloadFileAsyncType = 0;  //下载创意异步优化类型

    private static boolean sEnableNewFirstShowLogic = false; //是否使用新的第一次出开屏逻辑

    private static boolean sEnablePushStop = false; //宿主是否支持PushStop

    public static void setClearExpireCacheAutomatically(boolean isClearExpireCacheAutomatically){
        GlobalInfo.sClearExpireCacheAutomatically = isClearExpireCacheAutomatically;
    }

    public static boolean isClearExpireCacheAutomatically(){
        return GlobalInfo.sClearExpireCacheAutomatically;
    }

    public static void setEnablePushStop(boolean isEnablePushStop){
        GlobalInfo.sEnablePushStop = isEnablePushStop;
    }

    public static boolean getEnablePushStop() {
        return sEnablePushStop;
    }

    public static void setEventListener(SplashAdEventListener eventListener) {
        GlobalInfo.sEventListener = eventListener;
    }

    public static void setResourceLoader(SplashAdResourceLoader loader) {
        GlobalInfo.sResourceLoader = loader;
    }

    public static void setNetWorkExecutor(ExecutorService executor) {
        GlobalInfo.sNetWorkExecutor = executor;
    }

    public static void setDownloadResourceExecutor(ExecutorService executor) {
        GlobalInfo.sDownloadResourceExecutor = executor;
    }

    public static void setDownloadingResourceSet(ConcurrentHashMap<Long, Integer> downloadingResourceSet) {
        GlobalInfo.sDownloadingResourceSet = downloadingResourceSet;
    }

    public static void setEnableSkipAnimation(boolean enable) {
        GlobalInfo.sEnableSkipAnimation = enable;
    }

    /**
     * Expects setSplashAdTracker to have run first. If it has not, only a debug line is logged and
     * the network is still stored, and a later getSplashAdTracker builds the default tracker
     * instead.
     */
    public static void setNetWork(SplashAdNetWork network) {
        if (GlobalInfo.sSplashAdTracker == null) {
            SplashAdLogUtils.debug(SDK_APP_NAME,"SplashAdTracker is null, please init SplashAdTracker before SplashNetwork!!!");
        }
        GlobalInfo.sNetWork = network;
    }

    /**
     * Null and the instance already held are both ignored, so a tracker once set cannot be cleared
     * back to null through this method.
     */
    public static void setSplashAdTracker(ISplashAdTracker splashAdTracker) {
        if (splashAdTracker != null && splashAdTracker != GlobalInfo.sSplashAdTracker) {
            GlobalInfo.sSplashAdTracker = splashAdTracker;
        }
    }

    public static void setSplashAdPlatformSupportCallback(SplashAdPlatformSupportCallback callback) {
        GlobalInfo.sSplashAdPlatformSupportCallback = callback;
    }

    /**
     * Recording a pause time also marks the app as background; setAppForeGroundTime does the
     * reverse. sAppForeGround is volatile, so isAppForeGround on another thread sees the latest
     * transition.
     */
    public static void setAppPauseTime(long appPauseTime) {
        sAppPauseTime = appPauseTime;
        sAppForeGround = false;
    }

    public static void setDownloadOnlyByPredownload(boolean isPredownload) {
        GlobalInfo.sDownloadOnlyByPredownload = isPredownload;
    }

    public static void setEnableDeleteDuplicateFile(boolean isEnableDeleteDuplicateFile) {
        GlobalInfo.sEnableDeleteDuplicateFile = isEnableDeleteDuplicateFile;
    }

    public static void setSupportFirstRefresh(boolean supportFirstRefresh) {
        GlobalInfo.sSupportFirstRefresh = supportFirstRefresh;
    }

    public static boolean isAppForeGround() {
        return sAppForeGround;
    }

    public static void setAppForeGroundTime(long appForeGroundTime) {
        GlobalInfo.sAppForeGroundTime = appForeGroundTime;
        sAppForeGround = true;
    }

    private static boolean sIsShowWifiLoaded = true;
    public static boolean isShowWifiLoaded() {
        return sIsShowWifiLoaded;
    }

    public static void setIsShowWifiLoaded(boolean isShow) {
        GlobalInfo.sIsShowWifiLoaded = isShow;
    }

    public static SplashAdImageWindowChangeListener getSplashAdImageWindowChangeListener() {
        return GlobalInfo.sImageWindowChangeListener;
    }

    public static void setSplashAdImageWindowChangeListener(SplashAdImageWindowChangeListener listener) {
        GlobalInfo.sImageWindowChangeListener = listener;
    }

    public static long getAppForeGroundTime() {
        return sAppForeGroundTime;
    }

    public static boolean isTestMode() {
        return sTestMode;
    }

    public static void setTestMode(boolean mode) {
        GlobalInfo.sTestMode = mode;
    }

    /**
     * Never returns null. The first call creates an empty CommonParams that later calls share.
     */
    public static CommonParams getCommonParams() {
        if (sCommonParams == null) {
            sCommonParams = new CommonParams();
        }
        return sCommonParams;
    }

    /**
     * Passing null here makes the next getCommonParams create a fresh empty instance.
     */
    @Deprecated
    public static void setCommonParams(CommonParams commonParams) {
        GlobalInfo.sCommonParams = commonParams;
    }

    public static void setSplashAdStatusListener(SplashAdStatusListener listener) {
        GlobalInfo.sSplashAdStatusListener = listener;
    }

    public static SplashAdStatusListener getSplashAdStatusListener() {
        return sSplashAdStatusListener;
    }

    public static void setSplashAdLogListener(SplashAdLogListener listener) {
        GlobalInfo.sSplashAdLogListener = listener;
    }

    /**
     * Callers never receive null. When the host set nothing, an anonymous listener with an empty
     * body is cached, so every call goes to the interface's default behaviour.
     */
    public static SplashAdLogListener getSplashAdLogListener() {
        if (sSplashAdLogListener == null) {
            sSplashAdLogListener = new SplashAdLogListener() {};
        }
        return sSplashAdLogListener;
    }

    /**
     * 将CommonParams中的DeviceId保存到本地
     */
    public static void saveDeviceId() {
        // Starts empty, so when no CommonParams exists nothing is written.
        String deviceId = "";
        // Checks the field first so that getCommonParams is not allowed to create an empty
        // instance just to read an id.
        if (sCommonParams != null) {
            deviceId = getCommonParams().getDeviceId();
        }
        // Null or empty ids are skipped, so an id saved earlier is never overwritten with a blank
        // one; getDeviceId reads this stored value as its fallback.
        if (!StringUtils.isEmpty(deviceId)) {
            SplashAdRepertory.getInstance().saveDeviceId(deviceId).apply();
        }
    }

    public static int getSkipStyle() {
        return sSkipStyle;
    }

    public static void setSkipStyle(int skipStyle) {
        GlobalInfo.sSkipStyle = skipStyle;
    }

    public static boolean isDataInitialized() {
        return sDataInitialized;
    }

    /**
     * One-way latch: nothing here resets it to false.
     */
    public static void setDataInitialized() {
        sDataInitialized = true;
    }

    public static int getOpenAppBarDefaultStringRes() {
        return sOpenAppBarDefaultStringRes;
    }

    public static void setOpenAppBarDefaultStringRes(int resId) {
        GlobalInfo.sOpenAppBarDefaultStringRes = resId;
    }

    public static int getWifiLoadedRes() {
        return sWifiLoadedRes;
    }

    public static int getSkipButtonDrawaleId() {
        return sSkipDrawaleId;
    }

    public static void setWifiLoadedRes(int resId) {
        GlobalInfo.sWifiLoadedRes = resId;
    }

    public static void setSkipButtonDrawaleId(int id) {
        GlobalInfo.sSkipDrawaleId = id;
    }

    private static int sSkipAdRes;

    public static int getSkipAdRes() {
        return GlobalInfo.sSkipAdRes;
    }

    public static void setSkipAdRes(int skipAdRes) {
        GlobalInfo.sSkipAdRes = skipAdRes;
    }


    public static int getSkipLoadingDrawableId() {
        return sSkipLoadingDrawableId;
    }

    public static void setSkipLoadingDrawableId(int skipLoadingDrawableId) {
        GlobalInfo.sSkipLoadingDrawableId = skipLoadingDrawableId;
    }

    public static LogoDrawableCallback getLogoDrawableCallback() {
        return uiConfigureCallBack;
    }

    public static void setLogoDrawableCallback(LogoDrawableCallback callback) {
        uiConfigureCallBack = callback;
    }

    public static int getSplashThemeId() {
        return sSplashThemeId;
    }

    public static void setSplashThemeId(int themeId) {
        GlobalInfo.sSplashThemeId = themeId;
    }

    public static boolean isInitialized() {
        return sIsInitialized;
    }

    /**
     * Also one-way, like setDataInitialized.
     */
    public static void setInitialized() {
        GlobalInfo.sIsInitialized = true;
    }

    public static boolean getEnableSkipAnimation() {
        return sEnableSkipAnimation;
    }

    public static ExecutorService getNetWorkExecutor() {
        return sNetWorkExecutor;
    }

    public static ExecutorService getDownloadResourceExecutor() {
        return sDownloadResourceExecutor;
    }

    public static boolean getDownloadOnlyByPredownload() {
        return sDownloadOnlyByPredownload;
    }

    public static boolean getEnableDeleteDuplicateFile() {
        return sEnableDeleteDuplicateFile;
    }

    public static ConcurrentHashMap<Long, Integer> getDownloadingResourceSet() {
        return sDownloadingResourceSet;
    }

    /**
     * putIfAbsent is atomic, so only one caller per id gets true. For example, two threads both
     * add id 42: the first sees null and gets true, the second sees the stored 0 and gets false.
     * Callers should pair a true result with removeDownloadingResource so a later attempt can
     * claim the id again.
     */
    public static boolean addDownloadingResource(long adId) {
        if (sDownloadingResourceSet.putIfAbsent(adId, 0) != null) {
            return false;
        } else {
            return true;
        }
    }

    public static void removeDownloadingResource(long adId) {
        sDownloadingResourceSet.remove(adId);
    }

    public static SplashAdNetWork getNetWork() {
        return GlobalInfo.sNetWork;
    }

    public static SplashAdPlatformSupportCallback getSplashAdPlatformSupportCallback() {
        return GlobalInfo.sSplashAdPlatformSupportCallback;
    }

    public static SplashAdResourceLoader getResourceLoader() {
        return GlobalInfo.sResourceLoader;
    }

    public static SplashAdEventListener getEventListener() {
        return GlobalInfo.sEventListener;
    }

    public static long getAppPauseTime() {
        return sAppPauseTime;
    }

    public static boolean isSupportFirstRefresh() {
        return sSupportFirstRefresh;
    }

    public static ExecutorService getScheduleDispatcher() {
        return sScheduleDispatcher;
    }

    public static void setScheduleDispatcher(ExecutorService scheduleDispatcher) {
        GlobalInfo.sScheduleDispatcher = scheduleDispatcher;
    }

    public static ExecutorService getTrackDispatcher() {
        return sTrackDispatcher;
    }

    public static void setTrackDispatcher(ExecutorService trackDispatcher) {
        GlobalInfo.sTrackDispatcher = trackDispatcher;
    }

    /**
     * When no path was set, this builds one from external storage and the package name, for
     * example "/storage/emulated/0/Android/data/com.example.app/splashCache/". That result is not
     * stored, so it is rebuilt on every call. Any exception, such as a null context, is printed
     * and the method falls through to return the unset field, which is null or empty.
     */
    public static String getLocalCachePath() {
        try {
            if (StringUtils.isEmpty(sLocalCachePath)) {
                String sd = Environment.getExternalStorageDirectory().getPath();
                return sd + "/Android/data/" + getContext().getPackageName() +
                        "/splashCache/";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sLocalCachePath;
    }

    public static String getExtraLocalCachePath() {
        return sExtraLocalCachePath;
    }

    public static void setLocalCachePath(String localCachePath) {
        GlobalInfo.sLocalCachePath = localCachePath;
    }

    public static void setExtraLocalCachePath(String extraLocalCachePath) {
        GlobalInfo.sExtraLocalCachePath = extraLocalCachePath;
    }

    public static long getSplashAdCacheExpireTime() {
        return sSplashAdCacheExpireTime;
    }

    public static void setSplashAdCacheExpireTime(long time) {
        GlobalInfo.sSplashAdCacheExpireTime = time;
    }

    /**
     * Double-checked locking on the class. The default tracker and its retry store are built with
     * whatever sContext holds at that moment, so setContext should come first. A tracker given
     * later through setSplashAdTracker replaces the default.
     */
    public static ISplashAdTracker getSplashAdTracker() {
        if (GlobalInfo.sSplashAdTracker == null) {
            synchronized (GlobalInfo.class) {
                if (GlobalInfo.sSplashAdTracker == null) {
                    GlobalInfo.sSplashAdTracker = new TrackAdUrlImpl(sContext,
                            new TrackRetryRepertoryImpl(sContext));
                }
            }
        }
        return GlobalInfo.sSplashAdTracker;
    }

    public static void setOmsdkTracker(IOMSDKTracker tracker) {
        sOmsdkTracker = tracker;
    }

    /**
     * Falls back to a dummy tracker so callers never get null. The lazy fill is not synchronized,
     * unlike getSplashAdTracker.
     */
    public static IOMSDKTracker getOMSDKTracker() {
        if (sOmsdkTracker == null) {
            sOmsdkTracker = new IOMSDKTracker.DummyOMSDKTracker();
        }
        return sOmsdkTracker;
    }

    public static void setExtraParams(HashMap<String, String> extraParams) {
        GlobalInfo.sExtraParams = extraParams;
    }

    /**
     * 设置额外的扩展的参数
     * @param callback 外部的回调方法
     */
    public static void setExtraParamsCallback(SplashExtraParamsCallback callback) {
        GlobalInfo.sExtraParamsCallback = callback;
    }

    /**
     * 设置OriginSplash的Operation策略类
     * @param operation 外部的operation策略类
     */
    public static void setOriginSplashOperation(OriginSplashOperation operation) {
        GlobalInfo.sOriginSplashOperation = operation;
    }

    /**
     * 获取OriginSplash的Operation策略类
     */
    public static OriginSplashOperation getOriginSplashOperation() {
        return GlobalInfo.sOriginSplashOperation;
    }

    /**
     * Asks the callback only while nothing is cached; once it returns a non-null map, that map is
     * kept until setExtraParams replaces it. Returns null when neither a map nor a callback was
     * set, or when the callback itself returns null.
     */
    public static HashMap<String, String> getExtraParams() {
        if (sExtraParams == null && GlobalInfo.sExtraParamsCallback != null) {
            sExtraParams = GlobalInfo.sExtraParamsCallback.getExtraParams();
        }
        return sExtraParams;
    }
    /**
     * 开屏广告事件回调。
     *
     * @param adId  广告id
     * @param label 事件标签
     * @param tag   事件类型
     * @param logExtra 广告创意信息
     */
    public static void onEvent(final long adId, final String tag, final String label, final String logExtra) {
        // The JSON is built on the caller's thread before posting, so only the final object
        // crosses to the main thread.
        final JSONObject extJson = new JSONObject();
        try {
            // putOpt skips a null value, so a null logExtra leaves "log_extra" out instead of
            // storing a null.
            extJson.putOpt("log_extra", logExtra);
            extJson.putOpt("is_ad_event", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sMainLooperHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sEventListener != null) {
                    // The literal 0 in the fourth position is passed unchanged on every dispatch
                    // in this class.
                    sEventListener.onEvent(tag, label, adId, 0, extJson);
                }
            }
        });
    }
    /**
     * 开屏广告事件回调。
     *
     * @param tag   事件类型
     * @param label 事件标签
     * @param ad    广告数据
     */
    public static void onEvent(SplashAd ad, final String tag, final String label, Map<String, Object> extraDataMap) {
        // A null ad is dropped silently: nothing is posted.
        if (ad == null) {
            return;
        }
        final long adId = ad.getId();
        final String logExtra = ad.getLogExtra();
        long fetchTime = ad.getFetchTime();

        final JSONObject extJson = new JSONObject();
        try {
            extJson.putOpt("is_ad_event", "1");
            extJson.putOpt("log_extra", logExtra);
            extJson.putOpt("ad_fetch_time", fetchTime);

            // Filled from extraDataMap first, with "current_time" added after, so a "current_time"
            // key in the map is overwritten. For example, {"scene":"cold"} becomes
            // {"scene":"cold","current_time":<formatted now>}.
            JSONObject extraData = new JSONObject();
            if (extraDataMap != null && !extraDataMap.isEmpty()) {
                for (Map.Entry<String, Object> entry : extraDataMap.entrySet()) {
                    // Null entries and null values are both skipped, the values through putOpt.
                    if (entry != null) {
                        extraData.putOpt(entry.getKey(), entry.getValue());
                    }
                }
                extJson.putOpt("ad_extra_data", extraData);
            }
            // The object is attached again below, so "ad_extra_data" is present even for a null or
            // empty map, holding only "current_time".
            extraData.putOpt("current_time",
                    SplashAdTimeUtils.formatTime(System.currentTimeMillis()));
            extJson.putOpt("ad_extra_data", extraData);
            // Category goes into the JSON only on the v1 path; the v3 path sets it on the model
            // instead.
            if (!GlobalInfo.getIsSupportAppLogV3())
                extJson.put("category", "event_v1");
        } catch (Exception e) {
            // A failure here is only logged. The event is still posted with whatever fields were
            // already added.
            SplashAdLogUtils.error("error int putting ad_extra_data");
        }
        // The v3 flag is read at dispatch time and chooses between onV3Event and the older onEvent
        // signature.
        if (GlobalInfo.getIsSupportAppLogV3()) {
            final V3EventModel eventModel = new V3EventModel.V3EventModelBuilder().setTag(tag).setCategory("event_v3")
                    .setLogExtra(logExtra).setLabel(label).setAdId(adId)
                    .setExtJson(extJson).build();
            sMainLooperHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (sEventListener != null) {
                        sEventListener.onV3Event(eventModel);
                    }
                }
            });
        } else {
            sMainLooperHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (sEventListener != null) {
                        sEventListener.onEvent(tag, label, adId, 0, extJson);
                    }
                }
            });
        }
    }

    /**
     * 开屏广告事件回调。
     *
     * @param adId    广告id
     * @param tag     事件类型
     * @param label   事件标签
     * @param extJson 额外字段
     */
    public static void onEvent(final long adId, final String tag, final String label, JSONObject extJson) {
        // Changes the caller's JSON in place rather than a copy. When extJson is null the
        // enrichment is skipped and null is passed through to the listener.
        if (extJson != null) {
            JSONObject adExtraData = extJson.optJSONObject("ad_extra_data");
            if (adExtraData == null) {
                adExtraData = new JSONObject();
            }
            // 0 counts as absent. For example, {"ad_fetch_time":1700} gains
            // "ad_extra_data":{"ad_fetch_time":1700,"current_time":<now>} and "is_ad_event":"1",
            // and the top-level "ad_fetch_time" stays in place.
            long adFetchTime = extJson.optLong("ad_fetch_time", 0);
            try {
                if (adFetchTime != 0) {
                    adExtraData.putOpt("ad_fetch_time", adFetchTime);
                }
                // Any "current_time" already in the caller's ad_extra_data is overwritten with the
                // time of this call.
                adExtraData.putOpt("current_time", SplashAdTimeUtils.formatTime(System.currentTimeMillis()));
                extJson.putOpt("ad_extra_data", adExtraData);
                extJson.put("is_ad_event", "1");
                if (!GlobalInfo.getIsSupportAppLogV3()) {
                    extJson.put("category", "event_v1");
                }
            } catch (JSONException e) {
                SplashAdLogUtils.error("error in transferring ad fetch time");
            }
        }

        // Unlike the SplashAd variant, no log extra is set on this model; only the JSON carries
        // it.
        if (GlobalInfo.getIsSupportAppLogV3()) {
            final V3EventModel eventModel = new V3EventModel.V3EventModelBuilder().setExtJson(extJson).setAdId(adId)
                    .setLabel(label).setTag(tag).setCategory("event_v3").build();
            sMainLooperHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (sEventListener != null) {
                        sEventListener.onV3Event(eventModel);
                    }
                }
            });
        } else {
            sMainLooperHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (sEventListener != null) {
                        sEventListener.onEvent(tag, label, adId, 0, extJson);
                    }
                }
            });
        }
    }

    /**
     * Forwards a model the caller built, with no enrichment; it is delivered on the main thread
     * like the other events.
     */
    public static void onV3Event(V3EventModel eventModel) {
        sMainLooperHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sEventListener != null) {
                    sEventListener.onV3Event(eventModel);
                }
            }
        });
    }

    /**
     * Stores the application context, so no Activity passed in is held. A null argument throws a
     * NullPointerException.
     */
    public static void setContext(Context context) {
        GlobalInfo.sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setSplashAdLocalCallback(SplashAdLocalCallback callback) {
        GlobalInfo.sSplashAdLocalCallback = callback;
    }

    public static SplashAdLocalCallback getSplashAdLocalCallback() {
        return sSplashAdLocalCallback;
    }

    public static void setSDKMonitorInitializer(SDKMonitorInitializer sdkMonitorInitializer) {
        GlobalInfo.sSDKMonitorInitializer = sdkMonitorInitializer;
    }

    public static SDKMonitorInitializer getSDKMonitorInitializer() {
        return sSDKMonitorInitializer;
    }

    public static int getSplashBottomBannerHeight() {
        return sSplashBottomBannerHeight;
    }

    public static void setSplashBottomBannerHeight(int bottomBannerHeight) {
        sSplashBottomBannerHeight = bottomBannerHeight;
    }

    public static void setSupportRealTimeRequestAd(boolean isSupport) {
        sSupportRealTimeRequestAd =isSupport;
    }

    public static boolean isSupportRealTimeRequestAd() {
        return sSupportRealTimeRequestAd;
    }

    public static SplashWorkOperation getSplashWorkOperation() {
        return sSplashWorkOperation;
    }

    public static void setSplashWorkOperation(SplashWorkOperation operation) {
        sSplashWorkOperation = operation;
    }

    public static String getSDKVersionCode() {
        return SDK_VERSION_CODE;
    }

    public static void setSplashVideoScaleType(int scaleType) {
        sSplashVideoScaleType = scaleType;
    }

    public static void setSplashImageScaleType(int imageScaleType) {
        sSplashImageScaleType = imageScaleType;
    }

    public static int getSplashVideoScaleType() {
        return sSplashVideoScaleType;
    }

    public static int getSplashImageScaleType() {
        return sSplashImageScaleType;
    }

    public static void setIsSupportAdViewOnPreDrawTimeOut(boolean isSupport) {
        sSupportOnPreDrawTimeOut = isSupport;
    }

    public static boolean getIsSupportAdViewOnPreDrawTimeOut() {
        return sSupportOnPreDrawTimeOut;
    }

    public static String getDeviceId() {
        // Reads the field directly so that looking up the id never creates an empty CommonParams.
        String deviceId = sCommonParams != null ?  sCommonParams.getDeviceId() :  "";
        // Falls back to the id persisted by saveDeviceId when the in-memory params are missing or
        // hold an empty id.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = SplashAdRepertory.getInstance().getDeviceId();
        }
        return deviceId;
    }


    public static void setSplashSkipBottomHeight(int distance) {
        sSplashSkipBottomHeight = distance;
    }

    public static int getSplashSkipBottomHeight() {
        return sSplashSkipBottomHeight;
    }

    public static void setIsFirstTimeRequestAd(boolean isFirstTime) {
        // Every change is logged at info level along with the new value.
        SplashAdLogUtils.info(SDK_APP_NAME, "UDPClient. setIsFirstTimeRequestAd: " + isFirstTime);
        sIsFirstTimeRequestAd = isFirstTime;
    }

    public static boolean getIsFirstTimeRequestAd() {
        return sIsFirstTimeRequestAd;
    }

    public static void setIsSupportAppLogV3(boolean isSupportAppLogV3) {
        sIsSupportAppLogV3 = isSupportAppLogV3;
    }

    public static boolean getIsSupportAppLogV3() {
        return sIsSupportAppLogV3;
    }

    public static void setAppStartReportStatus(int reportStatus) {
        sAppStartReportStatus = reportStatus;
    }

    public static int getAppStartReportStatus() {
        return sAppStartReportStatus;
    }

    public static boolean getPreloadLogicShouldFallback() {
        return sPreloadLogicShouldFallback;
    }

    public static void setPreloadLogicShouldFallback(boolean shouldFallback) {
        sPreloadLogicShouldFallback = shouldFallback;
    }

    public static void setIsSupportVideoEngine(boolean isSupportVideoEngine) {
        sSupportVideoEngine = isSupportVideoEngine;
    }

    public static boolean getIsSupportVideoEngine() {
        return sSupportVideoEngine;
    }

    public static void setTpvAppLogExtras(Map<String, String> map) {
        // Copies the map, so later changes to the caller's map do not leak into reporting; null
        // clears the extras.
        if (map != null)
            sTpvAppLogExtras = new HashMap<>(map);
        else
            sTpvAppLogExtras = null;
    }

    public static Map<String, String> getTpvAppLogExtras() {
        return sTpvAppLogExtras;
    }

    /**
     * 新版开屏图片|视频加载
     *
     * @param useNewSplashView 是否使用新版开屏图片|视频加载
     */
    public static void setsIsUseNewSplashView(boolean useNewSplashView) {
        sIsUseNewSplashView = useNewSplashView;
    }

    public static boolean getIsUseNewSplashView() {
        return sIsUseNewSplashView;
    }

    public static void setIsSupportOriginShowAckSend(boolean isSupport) {
        sIsSupportOriginShowAckSend = isSupport;
    }

    public static boolean getIsSupportOriginShowAckSend() {
        return sIsSupportOriginShowAckSend;
    }

    public static void setShowAckFuture(Future future) {
        sShowAckFuture = future;
    }

    public static Future getShowAckFuture() {
        return sShowAckFuture;
    }

    public static long getRequestPreloadAPIDelayMillis() {
        return sRequestPreloadAPIDelayMillis;
    }

    public static void setRequestPreloadAPIDelayMillis(long delayMS) {
        sRequestPreloadAPIDelayMillis = delayMS;
    }

    public static void setRequestStockAPIDelayMillis(long delayMS) {
        sRequestStockAPIDelayMillis = delayMS;
    }

    public static long getRequestStockAPIDelayMillis() {
        return sRequestStockAPIDelayMillis;
    }

    public static void setEnableFirstShowRetrieval(boolean enable) {
        sEnableFirstShowRetrieval = enable;
    }

    public static boolean getIsEnableFirstShowRetrieval() {
        return sEnableFirstShowRetrieval;
    }

    public static void setEnableSDK(boolean enable) {
        sEnableSDK = enable;
    }

    public static boolean getIsEnableSDK() {
        return sEnableSDK;
    }

    public static void setIsEnableAsyncLoadLocal(boolean isEnable) {
        sEnableAsyncLoadLocalData = isEnable;
    }

    public static boolean isEnableAsyncLoadLocal() {
        return sEnableAsyncLoadLocalData;
    }

    public static void setEnableFilePersistence(boolean enable) {
        sEnableFilePersistence = enable;
    }

    public static boolean isEnableFilePersistence() {
        return sEnableFilePersistence;
    }

    /**
     * 设置获取CommonParams的回调，CommonParams为空时先创建
     * @param callBack 外部的回调
     */
    public static void setCommonParamsCallBack(CommonParamsCallBack callBack) {
        // Makes sure a CommonParams instance exists before the callback is stored.
        if (sCommonParams == null) {
            sCommonParams = new CommonParams();
        }
        sCommonParamsCallBack = callBack;
    }

    public static CommonParamsCallBack getCommonParamsCallBack(){
        return sCommonParamsCallBack;
    }

    public static String getSDKAid() {
        return SDK_AID;
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    /**
     * Returns the same constant as getSDKVersion.
     */
    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static void setEnableValidTime(boolean enable) {
        sEnableValidTime = enable;
    }

    public static boolean getEnableValidTime() {
        return sEnableValidTime;
    }

    public static void setPickAdInterceptor(PickAdInterceptor advInterceptor) {
        sPickAdInterceptor = advInterceptor;
    }

    public static PickAdInterceptor getPickAdInterceptor() {
        return sPickAdInterceptor;
    }

    public static void setDownloadFileAsyncType(int downloadFileAsyncType) {
        // ORs the new bits into the existing ones, so bits can only be added. For example, setting
        // 1 and then 2 gives 3, and setting 1 again keeps 3. Only clearDownloadFileAsyncType
        // resets the value to 0.
        sDownloadFileAsyncType = downloadFileAsyncType | sDownloadFileAsyncType;
    }

    public static void clearDownloadFileAsyncType() {
        sDownloadFileAsyncType = 0x00000000;
    }

    public static int getDownloadFileAsyncType() {
        return sDownloadFileAsyncType;
    }

    public static void setEnableNewFirstLogic(boolean enable) {
        sEnableNewFirstShowLogic = enable;
    }

    public static boolean getEnableNewFirstShowLogic() {
        return sEnableNewFirstShowLogic;
    }
}

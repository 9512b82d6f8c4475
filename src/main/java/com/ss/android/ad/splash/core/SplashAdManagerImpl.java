/*
 * Acts as the process-wide entry point of the splash-ad module and as a chainable builder. Almost
 * every setter writes the host's components and settings into the shared static GlobalInfo state
 * and returns this instance. Other parts of the module read that state, and doValidate reports the
 * network, event listener, resource loader and platform callback when they are missing, so those
 * should be set before hasSplashAdNow or getSplashAdNative is called. Lifecycle calls fan out to
 * the live splash views and the session manager, and reset per-session state. A push-stop message
 * is parsed into campaign ids and time windows on the schedule dispatcher, then handed to the
 * callback manager.
 */
package com.ss.android.ad.splash.core;

import android.text.TextUtils;

import com.ss.android.ad.splash.SplashAdBuilder;
import com.ss.android.ad.splash.SplashAdNetWork;
import com.ss.android.ad.splash.SplashAdLogListener;
import com.ss.android.ad.splash.interaction.OriginSplashOperation;
import com.ss.android.ad.splash.SplashAdStatusListener;
import com.ss.android.ad.splash.core.eventlog.SplashAdEventLogManager;
import com.ss.android.ad.splash.core.model.SplashAd;
import com.ss.android.ad.splash.core.model.SplashAdQueryResult;
import com.ss.android.ad.splash.core.service.BDASplashWebService;
import com.ss.android.ad.splash.core.track.IOMSDKTracker;
import com.ss.android.ad.splash.core.track.ISplashAdTracker;
import com.ss.android.ad.splash.core.track.TrackAdUrl;
import com.ss.android.ad.splash.session.SplashAdSessionManager;
import com.ss.android.ad.splash.LogoDrawableCallback;
import com.ss.android.ad.splash.PickAdInterceptor;
import com.ss.android.ad.splash.utils.DebugLogger;
import com.ss.android.ad.splash.utils.SplashAdLogUtils;
import com.ss.android.ad.splash.utils.ResourceHelper;
import com.ss.android.ad.splash.utils.SplashAdTimeUtils;
import com.ss.android.ad.splash.SDKMonitorInitializer;
import com.ss.android.ad.splash.SplashAdEventListener;
import com.ss.android.ad.splash.SplashAdLifecycleListener;
import com.ss.android.ad.splash.SplashAdImageWindowChangeListener;
import com.ss.android.ad.splash.SplashAdConfigurable;
import com.ss.android.ad.splash.SplashAdLocalCallback;
import com.ss.android.ad.splash.SplashAdManager;
import com.ss.android.ad.splash.SplashAdNative;
import com.ss.android.ad.splash.SplashAdPlatformSupportCallback;
import com.ss.android.ad.splash.SplashAdResourceLoader;
import com.ss.android.ad.splash.SplashExtraParamsCallback;
import com.ss.android.ad.splash.interaction.SplashAdData;
import com.ss.android.ad.splash.monitor.SplashAdMonitor;
import com.ss.android.ad.splash.utils.TestModeLogger;
import com.ss.android.article.master.id.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Core implementation of interface {@link SplashAdManager}
 */
public class SplashAdManagerImpl implements SplashAdBuilder,
        SplashAdLifecycleListener,
        SplashAdConfigurable,
        SplashAdManager {

    /**
     * 是否有开屏广告在显示中
     */
    private boolean mIsDisplayingAdNow = false;

    /**
     * volatile is required by the double-checked locking in getInstance, so a thread that sees a
     * non-null reference also sees a fully constructed object.
     */
    private static volatile SplashAdManagerImpl sInstance;

    /**
     * Private so that getInstance is the only way to create the object.
     */
    private SplashAdManagerImpl() {
    }

    /**
     * Provide a static method to get the instance for this
     * Singleton class.
     */
    public static SplashAdManagerImpl getInstance() {
        // The unsynchronized first check keeps calls lock-free once the instance exists.
        if (sInstance == null) {
            synchronized (SplashAdManagerImpl.class) {
                // Two threads can both pass the outer check, so this re-check under the class lock
                // lets only the first of them construct the instance.
                if (sInstance == null) {
                    sInstance = new SplashAdManagerImpl();
                }
            }
        }
        return sInstance;
    }

    /**
     * set event listener of the splash module.
     *
     * @param eventListener implementation of Interface 'SplashAdEventListener'
     */
    @Override
    public SplashAdManager setEventListener(SplashAdEventListener eventListener) {
        // Stored in GlobalInfo rather than on this object, so every component reading GlobalInfo
        // sees it; doValidate reports status 2 while it is null.
        GlobalInfo.setEventListener(eventListener);
        return this;
    }

    /**
     * set network module for splash module
     *
     * @param network provider the capability to access network
     */
    @Override
    public SplashAdManager setNetWork(SplashAdNetWork network) {
        // A null network is still written to GlobalInfo, but it skips the failed-URL retry below.
        GlobalInfo.setNetWork(network);

        if (null != network) {
            ISplashAdTracker tracker = GlobalInfo.getSplashAdTracker();
            // Only a tracker of type TrackAdUrl offers trackFailedUrls; any other tracker type, or
            // a null tracker, skips this step.
            if (tracker instanceof TrackAdUrl) {
                ((TrackAdUrl)tracker).trackFailedUrls();
            }
        }
        return this;
    }

    public SplashAdManager setOmsdkTracker(IOMSDKTracker tracker) {
        GlobalInfo.setOmsdkTracker(tracker);
        return this;
    }

    public SplashAdManager setSplashAdTracker(ISplashAdTracker tracker) {
        GlobalInfo.setSplashAdTracker(tracker);
        return this;
    }

    public SplashAdManager setPlatformSupportCallback(SplashAdPlatformSupportCallback platformSupportCallback) {
        // A null callback is ignored, so a callback set earlier stays in place; the other setters
        // pass null through.
        if (null != platformSupportCallback) {
            GlobalInfo.setSplashAdPlatformSupportCallback(platformSupportCallback);
        }

        return this;
    }

    /**
     * set resource loader for splash module
     *
     * @param resourceLoader use the provider to load resource
     */
    @Override
    public SplashAdManager setResourceLoader(SplashAdResourceLoader resourceLoader) {
        GlobalInfo.setResourceLoader(resourceLoader);
        return this;
    }

    public SplashAdManager setResourceLoader(SplashAdResourceLoader resourceLoader,
                                             SplashAdImageWindowChangeListener listener) {
        // Stores the loader and the image-window listener together; the single-argument overload
        // sets only the loader and leaves the listener as it was.
        GlobalInfo.setResourceLoader(resourceLoader);
        GlobalInfo.setSplashAdImageWindowChangeListener(listener);
        return this;
    }

    /**
     * set theme of splash module
     *
     * @param themeId resource id of style
     */
    @Override
    public SplashAdBuilder setSplashTheme(int themeId) {
        GlobalInfo.setSplashThemeId(themeId);
        return this;
    }

    /**
     * set the callback of owner's logo
     *
     * @param logoDrawableCallback callback with the callback
     */
    @Override
    public SplashAdBuilder setLogoDrawableId(LogoDrawableCallback logoDrawableCallback) {
        GlobalInfo.setLogoDrawableCallback(logoDrawableCallback);
        return this;
    }

    /**
     * set whether show wifi loaded resource id or not.
     *
     * @param isShow if need show, the param is true, otherwise, the param is false;
     */
    @Override
    public SplashAdBuilder setWifiLoadedResourceId(boolean isShow, int resourceId) {
        // Flag and resource id are stored independently, so the id is saved even when isShow is
        // false.
        GlobalInfo.setIsShowWifiLoaded(isShow);
        GlobalInfo.setWifiLoadedRes(resourceId);
        return this;
    }

    /**
     * set resource id of skip button
     *
     * @param drawableId resource Id
     */
    public SplashAdBuilder setSkipButtonDrawableId(int drawableId) {
        GlobalInfo.setSkipButtonDrawaleId(drawableId);
        return this;
    }

    /**
     * set resource id of skip text
     *
     * @param resId resource Id
     */
    @Override
    public SplashAdBuilder setSkipResourceId(int resId) {
        GlobalInfo.setSkipAdRes(resId);
        return this;
    }

    /**
     * set skip loading resource id
     * @param resId resource Id
     */
    public SplashAdBuilder setSkipLoadingResourceId(int resId){
        GlobalInfo.setSkipLoadingDrawableId(resId);
        return this;
    }

    public SplashAdBuilder setSkipPositionStyle(int style) {
        GlobalInfo.setSkipStyle(style);
        return this;
    }

    /**
     * 设置OpenAppBar的默认文案
     * @param id 资源id
     * @return 当前实例的引用
     */
    public SplashAdBuilder setOpenAppBarDefaultResourceId(int id) {
        GlobalInfo.setOpenAppBarDefaultStringRes(id);
        return this;
    }

    /**
     * set whether to support the first refresh.
     */
    @Override
    public SplashAdManager setSupportFirstRefresh(boolean isSupport) {
        GlobalInfo.setSupportFirstRefresh(isSupport);
        return this;
    }

    @Deprecated
    public SplashAdManager setCommonParams(CommonParams commonParams) {
        GlobalInfo.setCommonParams(commonParams);
        // refresh the deviceId
        GlobalInfo.saveDeviceId();
        return this;
    }

    public SplashAdManager setSplashAdStatusListener(SplashAdStatusListener listener) {
        GlobalInfo.setSplashAdStatusListener(listener);
        return this;
    }

    /**
     * The level goes to SplashAdLogUtils, not GlobalInfo, so it affects logging only.
     */
    public SplashAdManager setLoggerLevel(int loggerLevel) {
        SplashAdLogUtils.setLogLevel(loggerLevel);
        return this;
    }

    public SplashAdManager setTestMode(boolean isTestMode) {
        GlobalInfo.setTestMode(isTestMode);
        return this;
    }

    @Override
    public SplashAdManager setSplashAdLocalCachePath(String path, boolean clearExpireCacheAutomatically) {
        GlobalInfo.setLocalCachePath(path);
        GlobalInfo.setClearExpireCacheAutomatically(clearExpireCacheAutomatically);
        return this;
    }

    public SplashAdManager setExtraSplashAdLocalCachePath(String path) {
        GlobalInfo.setExtraLocalCachePath(path);
        return this;
    }

    @Override
    public SplashAdManager setSplashAdCacheExpireTime(long splashAdCacheExpireTime) {
        // at least one day
        splashAdCacheExpireTime = splashAdCacheExpireTime <= 86400000L ? 86400000L : splashAdCacheExpireTime;
        // The value has been clamped above, so anything at or below 86400000 ms becomes exactly
        // one day: 3600000 (one hour) turns into 86400000, while 172800000 (two days) is kept.
        GlobalInfo.setSplashAdCacheExpireTime(splashAdCacheExpireTime);
        return this;
    }

    /**
     * notify the app is on foreground event.
     */
    @Override
    public void onAppForeground() {
        // The foreground timestamp is recorded before the views are notified, so views reacting to
        // the event can already read the new time.
        GlobalInfo.setAppForeGroundTime(System.currentTimeMillis());

        // Views are held through weak references, so the collection does not keep them alive; a
        // view that has been collected returns null and is skipped.
        for (WeakReference<IBDASplashView> splashView : BDASplashViewCollection.getViews()) {
            IBDASplashView view = splashView.get();
            if (view != null) {
                view.onAppForeground();
            }
        }

        // The session manager is notified after every live view has been told.
        SplashAdSessionManager.getInstance().onAppForeground();

        // 刷新deviceId
        GlobalInfo.saveDeviceId();
    }

    /**
     * notify the app is on background event.
     */
    @Override
    public void onAppBackground() {
        // Set app background time
        GlobalInfo.setAppPauseTime(System.currentTimeMillis());

        // Same weak-reference walk as in onAppForeground; the pause time was recorded before it.
        for (WeakReference<IBDASplashView> splashView : BDASplashViewCollection.getViews()) {
            IBDASplashView view = splashView.get();
            if (view != null) {
                view.onAppBackground();
            }
        }

        // Clears per-session state: the UDP switch result goes to -1, the first-request flag to
        // false and the show-ack future to null, so none of these carry into the next foreground
        // session.
        SplashAdToleranceManager.getInstance().setUDPSwitchResult(-1);
        GlobalInfo.setIsFirstTimeRequestAd(false);
        GlobalInfo.setShowAckFuture(null);
        // 应用退到后台时，重置APP启动状态上报状态
        GlobalInfo.setAppStartReportStatus(-1);
    }

    /**
     * notify the app is destroy event
     */
    @Override
    public void onAppDestroy() {
        // The only work on destroy is resetting the preload manager's refresh time.
        SplashAdPreloadManager.getInstance().resetRefreshTime();
    }

    /**
     * Delegates to the callback manager with the campaign id and returns its result unchanged.
     */
    public boolean callBack(long cid) {
        return SplashAdCallBackManager.getInstance().callBackSplashAd(cid);
    }

    @Override
    public boolean hasSplashAdNow() {
        // validateSDK returns false when the SDK is disabled or its data is not initialized; in
        // that case there is no query, no remote request and no cache cleanup.
        if (!validateSDK()) {
            return false;
        }

        boolean hasAd = false;
        // 1. call display manager to get available creative ad
        SplashAdDisplayManager displayManager = SplashAdDisplayManager.getInstance();
        SplashAdQueryResult queryResult = displayManager.getCurrentSplashAd(true);
        // An ad counts as available only when both the query result and its pending ad are
        // non-null.
        if (null != queryResult && null != queryResult.getPendingAd()) {
            hasAd = true;
        }
        // 不管本次是否存在，每次调用时都对实时数据进行一次过期检查
        SplashAdToleranceManager.getInstance().expireRealTimeData();

        if (hasAd) {
            // queryResult cannot be null here, because hasAd is true only when it and its pending
            // ad were non-null.
            DebugLogger.info(queryResult.getPendingAd().getId(), ResourceHelper.getString(R.string.debug_log_select_ad_success));
            // 2. update current splash ad for the future ui show.
            CurrentSplashAd.getInstance().setCurrentSplashAd(queryResult.getPendingAd());
        } else {
            // On the no-ad path a remote request is attempted and the disk cache cleanup is tried,
            // so later calls may find an ad.
            DebugLogger.info(ResourceHelper.getString(R.string.debug_log_select_ad_failed));
            // 3. request splash message advertisement from remote server.
            BDASplashWebService.tryRequestSplashApi();
            // 4. clear splash ad cache
            SplashAdDiskCacheManager.getInstance().tryClearSplashAdDiskCache();
        }
        // make the first time request flag false for the next request
        GlobalInfo.setIsFirstTimeRequestAd(false);
        // The first-request flag has already been cleared above on every call, whether or not an
        // ad was found.
        return hasAd;
    }

    public SplashAdData getCurrentSplashAd() {
        // Returns whatever CurrentSplashAd holds, which hasSplashAdNow updates only on a
        // successful selection.
        return CurrentSplashAd.getInstance().getCurrentSplashAd();
    }

    @Override
    public List<SplashAd> getSplashPreviewList() {
        return SplashAdPreviewManager.getInstance().getSplashPreviewList();
    }

    @Override
    public SplashAdNative getSplashAdNative() {
        // doValidate only logs and reports missing components, so a new SplashAdNativeImpl is
        // still created on every call, even when setup is incomplete.
        doValidate();
        return new SplashAdNativeImpl();
    }

    boolean validateSDK() {
        // A disabled SDK returns false straight away, without running doValidate.
        if (!GlobalInfo.getIsEnableSDK()) {
            DebugLogger.warn(0L, ResourceHelper.getString(R.string.debug_log_disable_sdk));
            return false;
        }

        // ensure the data-module is ready before ad initialization.
        boolean isSdkReady = true;
        // Missing data is reported to the monitor with status 1, but validation still continues so
        // that missing components are logged too.
        if (!GlobalInfo.isDataInitialized()) {
            isSdkReady = false;
            DebugLogger.error(ResourceHelper.getString(R.string.debug_log_data_not_ready));

            SplashAdMonitor.getInstance().monitorStatus("service_load_local_status_monitor", 1, null);
        }

        // Runs whenever the SDK is enabled, whether or not the data is ready.
        doValidate();
        return isSdkReady;
    }

    private void doValidate() {
        try {
            // 0 means all three monitored components are set. Each later failing check overwrites
            // status, so the last missing one wins: with both the network and the resource loader
            // null, the reported status is 3.
            int status = 0;
            String errorContent = "";

            if (GlobalInfo.getNetWork() == null) {
                status = 1;
                errorContent = "SplashNetWork" + ResourceHelper.getString(R.string.debug_log_error_setting);

                if (GlobalInfo.isTestMode()) {
                    TestModeLogger.log(errorContent);
                }

                DebugLogger.error(errorContent);
            }

            if (GlobalInfo.getEventListener() == null) {
                status = 2;
                errorContent = "EventListener" + ResourceHelper.getString(R.string.debug_log_error_setting);

                if (GlobalInfo.isTestMode()) {
                    TestModeLogger.log(errorContent);
                }

                DebugLogger.error(errorContent);
            }

            if (GlobalInfo.getResourceLoader() == null) {
                status = 3;
                errorContent = "SplashAdResourceLoader" + ResourceHelper.getString(R.string.debug_log_error_setting);

                if (GlobalInfo.isTestMode()) {
                    TestModeLogger.log(errorContent);
                }

                DebugLogger.error(errorContent);
            }

            // A missing platform callback is logged but leaves status unchanged, so on its own it
            // never triggers the monitor report.
            if (GlobalInfo.getSplashAdPlatformSupportCallback() == null) {
                errorContent = "SplashAdPlatformSupportCallback" + ResourceHelper.getString(R.string.debug_log_error_setting);

                if (GlobalInfo.isTestMode()) {
                    TestModeLogger.log(errorContent);
                }

                DebugLogger.error(errorContent);
            }

            // The monitor gets one report per validation, carrying the final status.
            if (status > 0) {
                SplashAdMonitor.getInstance().monitorStatus("service_sdk_engine_invalidate",
                        status, null);
            }
        } catch (Exception e) {
            // Any exception from resource lookups or logging is caught here, so validation never
            // throws into hasSplashAdNow or getSplashAdNative.
            e.printStackTrace();
        }
    }

    public SplashAdManager setSplashAdLocalCallback(SplashAdLocalCallback callback) {
        GlobalInfo.setSplashAdLocalCallback(callback);
        return this;
    }

    public SplashAdManager setSDKMonitorInitializer(SDKMonitorInitializer initializer) {
        GlobalInfo.setSDKMonitorInitializer(initializer);
        return this;
    }

    @Override
    public SplashAdBuilder setBottomBannerHeight(int bottomBannerHeight) {
        GlobalInfo.setSplashBottomBannerHeight(bottomBannerHeight);
        return this;
    }

    public SplashAdManager isSupportSdkMonitor(boolean isSupport) {
        // Passing false does nothing. Passing true initializes the monitor only if
        // setSDKMonitorInitializer was called first; otherwise an error is logged and nothing is
        // initialized.
        if (isSupport) {
            if (GlobalInfo.getSDKMonitorInitializer() == null) {
                DebugLogger.error(ResourceHelper.getString(R.string.debug_log_set_initializer_before_call));
            } else {
                SplashAdMonitor.getInstance().init();
            }
        }
        return this;
    }

    @Override
    public SplashAdBuilder setSplashVideoScaleType(int videoScaleType) {
        GlobalInfo.setSplashVideoScaleType(videoScaleType);
        return this;
    }

    @Override
    public SplashAdBuilder setSplashImageScaleType(int imageScaleType) {
        GlobalInfo.setSplashImageScaleType(imageScaleType);
        return this;
    }

    public SplashAdBuilder setSplashSkipButtomBottomHeight(int skipButtomHeight) {
        GlobalInfo.setSplashSkipBottomHeight(skipButtomHeight);
        return this;
    }

    public SplashAdBuilder setEnableSkipLoadAnimation(boolean enableSkipLoadAnimation) {
        GlobalInfo.setEnableSkipAnimation(enableSkipLoadAnimation);
        return this;
    }

    public SplashAdManager isSupportAdViewOnPreDrawTimeOut(boolean isSupport) {
        GlobalInfo.setIsSupportAdViewOnPreDrawTimeOut(isSupport);
        return this;
    }

    public void doDebugSplashRequest() {
        SplashAdPreloadManager.getInstance().requestSplashMessage();
    }

    public SplashAdManager setUdpSwitchAddrList(JSONArray list, boolean udpSwitch) {
        // This overload passes a timeout of 0 seconds; the other one forwards the caller's
        // timeout.
        SplashAdDisplayManager.sendUDPSwitchPackets(list, udpSwitch, 0);
        return this;
    }

    public SplashAdManager setUdpSwitchAddrList(JSONArray list, boolean udpSwitch, int timeoutInSecond) {
        SplashAdDisplayManager.sendUDPSwitchPackets(list, udpSwitch, timeoutInSecond);
        return this;
    }

    public SplashAdManager isSupportAppLogV3(boolean isSupport) {
        GlobalInfo.setIsSupportAppLogV3(isSupport);
        return this;
    }

    public SplashAdManager setReportAppStartStatus(int status) {
        GlobalInfo.setAppStartReportStatus(status);
        return this;
    }

    @Override
    public SplashAdManager setSupportVideoEngine(boolean isSupportVideoEngine) {
        GlobalInfo.setIsSupportVideoEngine(isSupportVideoEngine);
        return this;
    }

    public SplashAdManager setTpvAppLogExtras(Map<String, String> extraParams) {
        GlobalInfo.setTpvAppLogExtras(extraParams);
        return this;
    }

    public SplashAdManager setOriginSplashOperation(OriginSplashOperation originSplashOperation) {
        GlobalInfo.setOriginSplashOperation(originSplashOperation);
        return this;
    }

    public SplashAdManager setUseNewSplashView(boolean isUseNewView) {
        GlobalInfo.setsIsUseNewSplashView(isUseNewView);
        return this;
    }

    public SplashAdManager setIsSupportOriginShowAckSend(boolean isSupport) {
        GlobalInfo.setIsSupportOriginShowAckSend(isSupport);
        return this;
    }

    public SplashAdManager setRequestPreloadAPIDelayMillis(long requestAPIDelayMillis) {
        GlobalInfo.setRequestPreloadAPIDelayMillis(requestAPIDelayMillis);
        return this;
    }

    public SplashAdManager setRequestStockAPIDelayMillis(long requestAPIDelayMillis) {
        GlobalInfo.setRequestStockAPIDelayMillis(requestAPIDelayMillis);
        return this;
    }

    public boolean isAdShowTimeInValidate(long cid) {
        return SplashAdDisplayManager.getInstance().isAdShowTimeInValidate(cid);
    }

    public int getShowSequenceCount() {
        return SplashAdRepertory.getInstance().getShowSequenceCount();
    }

    public boolean isFirstShow() {
        return SplashAdDisplayManager.getInstance().getIsFirstShow();
    }

    public void setIsDisplayingAdNow(boolean isDisplayingAdNow) {
        // Plain instance field, not GlobalInfo state; within this class it is written only here
        // and read only by getIsDisplayingAdNow.
        this.mIsDisplayingAdNow = isDisplayingAdNow;
    }

    public SplashAdManager setEnableValidTime(boolean enableValidTime) {
        GlobalInfo.setEnableValidTime(enableValidTime);
        return this;
    }

    public boolean getIsDisplayingAdNow() {
        return mIsDisplayingAdNow;
    }

    public SplashAdManager setSplashAdLogListener(SplashAdLogListener splashAdLogListener) {
        GlobalInfo.setSplashAdLogListener(splashAdLogListener);
        return this;
    }

    public SplashAdManager setEnablePushStop(boolean enablePushStop) {
        GlobalInfo.setEnablePushStop(enablePushStop);
        return this;
    }

    public SplashAdManager setPickAdInterceptor(PickAdInterceptor pickAdInterceptor) {
        GlobalInfo.setPickAdInterceptor(pickAdInterceptor);
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it cannot be chained.
     */
    public void setDownloadFileAsyncType(int type) {
        GlobalInfo.setDownloadFileAsyncType(type);
    }

    public SplashAdManager setExtraParamsCallback(SplashExtraParamsCallback callback) {
        GlobalInfo.setExtraParamsCallback(callback);
        return this;
    }

    public SplashAdManager setEnableNewFirstShowLogic(boolean enable) {
        GlobalInfo.setEnableNewFirstLogic(enable);
        return this;
    }

    /**
     * 解密图片数据
     *
     * @param keyName 密钥值
     * @param encodedImageData 需要被解密的二进制数据
     * @return 解密结果
     */
    public byte[] decryptImage(String keyName, String encodedImageData) {
        // A null or empty key returns null without decrypting; encodedImageData is not checked
        // here and goes straight to ResourceHelper.
        if (TextUtils.isEmpty(keyName)) {
            return null;
        }
        return ResourceHelper.decrypt(keyName, encodedImageData);
    }

    /**
     * 收到批量止投的push
     */
    public void onPushMessageReceived(final JSONObject data) {
        // A null payload is ignored without logging or sending an event.
        if (data == null) {
            return;
        }

        DebugLogger.info("received push stop msg");

        // Bit 0 of platform must be set. optInt yields 0 for a missing key, so a payload without
        // platform stops here; platform 3 continues, platform 2 returns.
        int platform = data.optInt("platform");
        if ((platform & 0x1) == 0) {
            // no push for this platform
            return;
        }

        String logExtra = data.optString("log_extra");
        Map<String, Object> param = new HashMap<>(1);
        Map<String, Object> extra = new HashMap<>(1);
        // log_extra is added to the event only when present and non-empty, since optString gives
        // an empty string for a missing key.
        if (!TextUtils.isEmpty(logExtra)) {
            param.put("log_extra", logExtra);
        }

        // action defaults to 1 when missing. It is logged with the event before its bits are
        // examined, so the event is sent even when no cid list or time window is acted on.
        final int action = data.optInt("action", 1);
        extra.put("action", action);
        // The event is sent on the calling thread, before the parsing task is queued.
        SplashAdEventLogManager.getInstance().sendSplashEvent(null, 84378473382L, "push_stop", param, extra);

        // Parsing and the callback are deferred to the schedule dispatcher; the task captures data
        // and action, which is why both are final.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // stop shows
                JSONArray cids = null;
                JSONArray clearcache = null;

                // cids
                if ((action & 0x2) != 0) {
                    // Bit 1 (value 2) enables the cid list. For example, action 6 enables both the
                    // cid list and the time windows, while action 1 enables neither, so both stay
                    // null.
                    cids = data.optJSONArray("cids");
                }

                // clearcache
                if ((action & 0x4) != 0) {
                    // Bit 2 (value 4) enables the time windows.
                    clearcache = data.optJSONArray("clearcache");
                }

                long[] newCids = null;
                long[][] timePeriods = null;
                if (cids != null) {
                    newCids = new long[cids.length()];
                    for (int i = 0; i < cids.length(); i++) {
                        // optLong returns 0 for an entry that is not a number, so such an entry
                        // becomes cid 0 instead of being dropped.
                        newCids[i] = cids.optLong(i);
                        DebugLogger.info("stop-show cid is : " + newCids[i]);
                    }
                }

                if (clearcache != null) {
                    // Each row holds a [start, end] pair, and the array has one row per clearcache
                    // entry.
                    timePeriods = new long[clearcache.length()][2];

                    JSONArray array;
                    for (int i = 0; i < timePeriods.length; i++) {
                        array = clearcache.optJSONArray(i);

                        // An entry that is not an array leaves its row as {0, 0}. A valid one is
                        // scaled from seconds to milliseconds, for example [100, 160] becomes
                        // {100000, 160000}.
                        if (array != null) {
                            // seconds to milliseconds
                            timePeriods[i][0] = array.optLong(0) * 1000L;
                            timePeriods[i][1] = array.optLong(1) * 1000L;

                            DebugLogger.info("stop-show time start at: " + SplashAdTimeUtils.formatTime(timePeriods[i][0])
                                    + ", end at: " + SplashAdTimeUtils.formatTime(timePeriods[i][1]));

                        }
                    }
                }

                // Called even when both arrays are null, which happens when neither bit is set in
                // action.
                SplashAdCallBackManager.getInstance().callBackSplashAdAndTimePeriod(newCids, timePeriods);
            }
        };
        // The task is only submitted here, so this method returns before the cids and time windows
        // are applied.
        GlobalInfo.getScheduleDispatcher().submit(task);
    }

}

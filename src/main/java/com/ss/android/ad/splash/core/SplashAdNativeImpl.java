/*
 * Builds the splash ad view the host shows at launch. getSplashAdView checks the context and the
 * SDK, then getSplashAdViewProxy asks the display manager for the pending ad. The ad either goes
 * to the host's original splash operation, and null is returned, or it is bound into a new-style
 * or old-style splash view. A successful display sends a show ack, raises the stored show count,
 * marks the manager as displaying and logs a first-frame event. The bound view is kept in a field
 * so later shakeToSkipAd and onAppBackground calls can reach it. setActionListener must be called
 * before getSplashAdView, or the proxy throws.
 */
package com.ss.android.ad.splash.core;

import android.content.Context;
import android.view.ViewGroup;

import com.ss.android.ad.splash.SplashAdActionListener;
import com.ss.android.ad.splash.SplashAdNative;
import com.ss.android.ad.splash.monitor.SplashAdMonitor;
import com.ss.android.ad.splash.core.eventlog.SplashAdEventLogManager;
import com.ss.android.ad.splash.core.model.SplashAd;
import com.ss.android.ad.splash.core.model.SplashAdQueryResult;
import com.ss.android.ad.splash.core.service.BDASplashWebService;
import com.ss.android.ad.splash.utils.DebugLogger;
import com.ss.android.ad.splash.utils.ResourceHelper;
import com.ss.android.ad.splash.f.StringUtils2;
import com.ss.android.ad.splash.interaction.SplashInfoHolder;
import com.ss.android.ad.splash.interaction.SplashInfoSetter;
import com.ss.android.article.master.id.R;

class SplashAdNativeImpl implements SplashAdNative {

    private BDASplashView mBDASplashView;
    private BDASplashView2 mBDASplashView2;

    private static final String SERVICE_ACK_ERROR_MONITOR = "service_ack_error_monitor";
    /**
     * Set by sendShowAck; if it is still false after the view is built, getSplashAdView sends a
     * fallback splash API request.
     */
    private boolean mIsShowAckSent = false;
    /**
     * 提供原启动屏交互的类
     */
    private SplashInfoHolder mOriginInteraction;

    private SplashAdActionListener mActionListener;

    @Override
    public SplashAdNative setActionListener(SplashAdActionListener listener) {
        this.mActionListener = listener;
        return this;
    }

    @Override
    public ViewGroup getSplashAdView(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }

        // Only logs a warning; a ContextImpl is still used to build the view.
        if ("ContextImpl".equals(context.getClass().getSimpleName())) {
            DebugLogger.log(ResourceHelper.getString(R.string.debug_log_illegal_context));
        }

        // Returns before the cache clearing and the fallback request below.
        if (!SplashAdManagerImpl.getInstance().validateSDK()) {
            return null;
        }

        // The proxy also returns null in both original-splash branches, so the disk cache is
        // cleared there too, not only when no ad was selected.
        ViewGroup splashAdView = getSplashAdViewProxy(context);
        if (null == splashAdView) {
            // 返回空头启动屏的场景下那么磁盘缓存可以直接清掉
            SplashAdDiskCacheManager.getInstance().tryClearSplashAdDiskCache();
        }

        // With no ad selected, or an original-splash branch that skips the ack, no ack went out,
        // so this request still reaches the server.
        if (!mIsShowAckSent) {
            // 发请求，用来兜底
            BDASplashWebService.tryRequestSplashApi();
        }

        return splashAdView;
    }

    private ViewGroup getSplashAdViewProxy(Context context) {
        if (null == mActionListener) {
            throw new IllegalStateException("SplashAdActionListener is null! please set it in "
                    + "SplashAdNative!");
        }

        SplashAdDisplayManager splashAdDisplayManager = SplashAdDisplayManager.getInstance();
        SplashAdQueryResult queryResult = splashAdDisplayManager.getCurrentSplashAd();
        SplashAd selectedAd = null;
        if (null != queryResult) {
            // Only status 200 yields an ad; a null result or any other code leaves selectedAd
            // null.
            if (200 == queryResult.getStatusCode()) {
                selectedAd = queryResult.getPendingAd();
            }
        }

        if (null == selectedAd) {
            DebugLogger.log(ResourceHelper.getString(R.string.debug_log_select_ad_failed));
            return null;
        }

        // Runs once an ad is selected, before any display branch.
        SplashAdToleranceManager.getInstance().expireRealTimeData();

        /**
         * 假如原始开屏是被选中的对象，就需要回调上去统计展示消息
         */
        if (selectedAd.getIsOriginSplashAd() && GlobalInfo.getOriginSplashOperation() != null) {
            DebugLogger
                    .log(selectedAd.getId(),
                            ResourceHelper.getString(R.string.debug_log_select_topview_ad_success));

            // The holder is created lazily and gets the listener so the host's own splash can
            // report its events.
            SplashInfoSetter splashInfoHolder = getOriginViewInteraction();
            splashInfoHolder.setInfo(mActionListener);
            GlobalInfo.getOriginSplashOperation().showOriginSplashAd(selectedAd, true);
            if (GlobalInfo.getIsSupportOriginShowAckSend()) {
                sendShowAck(selectedAd);
            }
            SplashAdRepertory.getInstance().addShowSplashAdCount().apply();
            SplashAdManagerImpl.getInstance().setIsDisplayingAdNow(true);

            return null;
        } else if (selectedAd.getIsOriginSearchSplashAd()) {
            DebugLogger
                    .log(selectedAd.getId(),
                            ResourceHelper.getString(R.string.debug_log_select_topview_ad_success));

            SplashInfoSetter splashInfoHolder = getOriginViewInteraction();
            splashInfoHolder.setInfo(mActionListener);
            // Unlike the branch above, the operation may be absent here, yet the show count and
            // the displaying flag are still updated.
            if (null != GlobalInfo.getOriginSplashOperation()) {
                GlobalInfo.getOriginSplashOperation().showOriginSearchSplashAd(selectedAd, true);
            }
            if (GlobalInfo.getIsSupportOriginShowAckSend()) {
                sendShowAck(selectedAd);
            }
            SplashAdRepertory.getInstance().addShowSplashAdCount().apply();
            SplashAdManagerImpl.getInstance().setIsDisplayingAdNow(true);

            return null;
        }

        ViewGroup splashAdView;
        if (GlobalInfo.getIsUseNewSplashView()) {
            DebugLogger
                    .log(selectedAd.getId(),
                            ResourceHelper.getString(R.string.debug_log_bind_new_style_ad));

            BDASplashView2 splashView2 = new BDASplashView2(context);
            splashAdView = splashView2;
            splashView2
                    .setSplashAdInteraction(new SplashAdInteractionImpl(splashView2, mActionListener));
            // On a bind failure the field and the view collection keep their previous view, and
            // null is returned without an ack.
            if (!splashView2.bindSplashAd(selectedAd)) {
                SplashAdMonitor.getInstance().recordEvent(7);

                return null;
            }
            mBDASplashView2 = splashView2;
            BDASplashViewCollection.putView(mBDASplashView2);
        } else {
            DebugLogger
                    .log(selectedAd.getId(),
                            ResourceHelper.getString(R.string.debug_log_bind_old_style_ad));

            BDASplashView splashView = new BDASplashView(context);
            splashAdView = splashView;
            splashView
                    .setSplashAdInteraction(new SplashAdInteractionImpl(splashView, mActionListener));
            if (!splashView.bindSplashAd(selectedAd)) {
                SplashAdMonitor.getInstance().recordEvent(7);
                return null;
            }
            mBDASplashView = splashView;
            BDASplashViewCollection.putView(mBDASplashView);
        }
        // Runs only after a successful bind; the ack is sent here whatever the original-ack
        // setting is.
        SplashAdManagerImpl.getInstance().setIsDisplayingAdNow(true);

        SplashAdRepertory.getInstance().addShowSplashAdCount().apply();
        sendShowAck(selectedAd);
        boolean isFirstFrame;
        String adKey = selectedAd.getDiffableKey();
        // The fallback path compares numeric ids. Otherwise both keys must be non-empty and equal,
        // so adKey "a1" with first key "a1" counts as first frame, but an empty adKey never does.
        if (GlobalInfo.getPreloadLogicShouldFallback()) {
            isFirstFrame = splashAdDisplayManager.getFirstAdId() == selectedAd.getId();
        } else {
            isFirstFrame = !StringUtils2.isEmpty(adKey)
                    && !StringUtils2.isEmpty(splashAdDisplayManager.getFirstAdKey())
                    && splashAdDisplayManager.getFirstAdKey().equals(adKey);
        }
        monitorSplashShow(selectedAd, isFirstFrame);

        return splashAdView;
    }

    public SplashInfoSetter getOriginViewInteraction() {
        if (mOriginInteraction == null) {
            mOriginInteraction = new SplashInfoHolder();
        }
        return mOriginInteraction;
    }

    /**
     * Only one view is told to skip, preferring the old-style view when both fields are set.
     */
    public void shakeToSkipAd() {
        if (null != mBDASplashView) {
            mBDASplashView.shakeToSkipAd();
        } else if (null != mBDASplashView2) {
            mBDASplashView2.shakeToSkipAd();
        }
    }

    /**
     * Unlike shakeToSkipAd, this notifies both views when both are set.
     */
    public void onAppBackground() {
        if (null != mBDASplashView) {
            mBDASplashView.onAppBackground();
        }
        if (null != mBDASplashView2) {
            mBDASplashView2.onAppBackground();
        }
    }

    private void sendShowAck(SplashAd ad) {
        BDASplashWebService.tryRequestShowAckApi(ad);
        // Suppresses the fallback splash request in getSplashAdView.
        mIsShowAckSent = true;
    }

    private void monitorSplashShow(SplashAd ad, boolean isFirstFrame) {
        // The open-show event is sent only for the first-frame ad; the monitor is flushed and gets
        // a show event either way.
        if (isFirstFrame) {
            SplashAdEventLogManager.getInstance().sendOpenSplashShow(ad);
        }
        SplashAdMonitor.getInstance().flush();

        SplashAdMonitor.getInstance().recordEvent(0);
    }
}

/*
 * Routes three splash operations (requesting splash messages, loading locally stored splash data
 * and checking real-time show data) to one of two implementations.
 * GlobalInfo.getPreloadLogicShouldFallback() is read on every call: when it is true the "ab"
 * variants run, otherwise the regular ones, so a flag change takes effect on the next call.
 */
package com.ss.android.ad.splash.core;

/**
 * 开屏广告AB测试管理类。
 */

public class BDASplashABTestManager {
    private static volatile BDASplashABTestManager sInstance;

    /**
     * Lazily creates the shared instance with double-checked locking. The volatile field makes a
     * fully built instance visible to other threads.
     */
    public static BDASplashABTestManager getInstance() {
        if (sInstance == null) {
            synchronized (BDASplashABTestManager.class) {
                if (sInstance == null) {
                    sInstance = new BDASplashABTestManager();
                }
            }
        }
        return sInstance;
    }

    public void doRequestSplashMessage() {
        if (GlobalInfo.getPreloadLogicShouldFallback()) {
            SplashAdPreloadManager.getInstance().doAbRequestSplashMessage();
        } else {
            SplashAdPreloadManager.getInstance().doRequestSplashMessage();
        }
    }

    void loadLocalSplashData() {
        if (GlobalInfo.getPreloadLogicShouldFallback()) {
            SplashAdLocalDataLoader.getInstance().abLoadLocalSplashData();
        } else {
            SplashAdLocalDataLoader.getInstance().loadLocalSplashData();
        }
    }

    boolean isRealTimeShowAdDataValidate() {
        if (GlobalInfo.getPreloadLogicShouldFallback()) {
            return SplashAdToleranceManager.getInstance().abIsRealTimeShowAdDataValidate();
        } else {
            return SplashAdToleranceManager.getInstance().isReadTimeShowAdDataValidate();
        }
    }
}

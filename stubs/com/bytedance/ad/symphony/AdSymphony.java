// Stands in for the AdSymphony ad SDK (the mediation SDK behind the feed ads), which no registry serves:
// it keeps its options and the events it is told, and loads no ads.
package com.bytedance.ad.symphony;

import android.util.Log;

import com.bytedance.ad.symphony.admanager.NativeAdManager;
import com.bytedance.ad.symphony.admanager.impl.NativeAdManagerOptions;

/**
 * The SDK's entry. init keeps the options and tells the native ad manager's init listener that it is
 * set up (there is nothing to load, so set-up cannot fail); no ad network is reached.
 */
public final class AdSymphony {

    private static final String TAG = "AdSymphony";
    private static final AdSymphony INSTANCE = new AdSymphony();

    private volatile AdSymphonyOptions options;
    private volatile boolean usePersonalizedAds = true;
    private final NativeAdManager nativeAdManager = new NativeAdManager();

    private AdSymphony() {
    }

    public static AdSymphony getInstance() {
        return INSTANCE;
    }

    public static void init(AdSymphonyOptions options) {
        INSTANCE.options = options;
        Log.i(TAG, "ad SDK stand-in set up; no ads are loaded");
        NativeAdManagerOptions nativeOptions = options == null ? null : options.getNativeAdManagerOptions();
        if (nativeOptions != null && nativeOptions.isEnabled() && nativeOptions.getInitListener() != null) {
            nativeOptions.getInitListener().onInitSuccess();
        }
    }

    public static void setUsePersonalizedAds(boolean use) {
        INSTANCE.usePersonalizedAds = use;
    }

    public static boolean isUsePersonalizedAds() {
        return INSTANCE.usePersonalizedAds;
    }

    public AdSymphonyOptions getOptions() {
        return options;
    }

    public NativeAdManager getNativeAdManager() {
        return nativeAdManager;
    }
}

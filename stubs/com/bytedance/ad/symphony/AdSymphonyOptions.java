// Stands in for the AdSymphony ad SDK (the mediation SDK behind the feed ads), which no registry serves:
// the options the app sets it up with, kept as given.
package com.bytedance.ad.symphony;

import android.content.Context;

import com.bytedance.ad.symphony.admanager.impl.NativeAdManagerOptions;
import com.bytedance.ad.symphony.listener.AdEventListener;
import com.bytedance.ad.symphony.listener.AdEventSender;
import com.bytedance.ad.symphony.network.SettingsFetcher;

import org.json.JSONObject;

import java.util.concurrent.Executor;

public class AdSymphonyOptions {
    private final Context context;
    private final SettingsFetcher settingsFetcher;
    private Executor executor;
    private AdEventSender eventSender;
    private NativeAdManagerOptions nativeAdManagerOptions;
    private JSONObject appConfig;
    private AdEventListener adEventListener;

    public AdSymphonyOptions(Context context, SettingsFetcher settingsFetcher) {
        this.context = context;
        this.settingsFetcher = settingsFetcher;
    }

    public AdSymphonyOptions setExecutor(Executor executor) {
        this.executor = executor;
        return this;
    }

    public AdSymphonyOptions setEventSender(AdEventSender eventSender) {
        this.eventSender = eventSender;
        return this;
    }

    public AdSymphonyOptions setNativeAdManagerOptions(NativeAdManagerOptions options) {
        this.nativeAdManagerOptions = options;
        return this;
    }

    public AdSymphonyOptions setAppConfig(JSONObject appConfig) {
        this.appConfig = appConfig;
        return this;
    }

    public AdSymphonyOptions setAdEventListener(AdEventListener listener) {
        this.adEventListener = listener;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public SettingsFetcher getSettingsFetcher() {
        return settingsFetcher;
    }

    public Executor getExecutor() {
        return executor;
    }

    public AdEventSender getEventSender() {
        return eventSender;
    }

    public NativeAdManagerOptions getNativeAdManagerOptions() {
        return nativeAdManagerOptions;
    }

    public JSONObject getAppConfig() {
        return appConfig;
    }

    public AdEventListener getAdEventListener() {
        return adEventListener;
    }
}

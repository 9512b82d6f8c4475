/*
 * Process-wide holder of one lazily built a_2 instance that answers WebView resource requests from
 * offline files. setOfflineConfig stores a config and drops the built instance, getOfflineInstance
 * rebuilds it from accessKey and rootDir on next use, and shouldInterceptRequest asks it for a
 * response per url.
 */
package com.bytedance.bytewebview.j;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.ss.android.utils.kit.Logger;
import com.bytedance.bytewebview.d.ByteWebViewFactory;
import com.bytedance.ies.weboffline.a_2;

/**
 * Manages the offline resources used to intercept WebView requests.
 */
public class OfflineManager {
    private boolean offlineEnabled = true;

    private OfflineManager() {

    }

    public static OfflineManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 懒加载创建offline实例
     * @return offline实例, 配置不完整时返回null
     */
    public a_2 getOfflineInstance() {
        if (offline == null) {
            // A null config, a null rootDir or an empty accessKey yields null and caches nothing,
            // so a later call retries.
            if (offlineConfig == null || offlineConfig.rootDir == null || TextUtils.isEmpty(offlineConfig.accessKey)) {
                return null;
            }
            offline =  a_2.a(offlineConfig.accessKey)
                    .a(offlineConfig.rootDir)
                    .a(new GeckoUrlChecker())
                    .a(true);
        }
        return offline;
    }


    public void setOfflineConfig(OfflineConfig config) {
        offlineConfig = config;
        // Clearing the instance makes the next lookup build one from the new config.
        offline = null;
    }

    public WebResourceResponse shouldInterceptRequest(String url) {
        if (!offlineEnabled) {
            if (ByteWebViewFactory.getConfig().isDebug()) {
                Logger.i("shouldInterceptRequest", "offlineEnable is false!");
            }
            return null;
        }

        a_2 offline = getOfflineInstance();
        WebResourceResponse resourceResponse = null;
        // An empty url or a missing instance gives a null response.
        if (null != offline && !TextUtils.isEmpty(url)) {
            resourceResponse = offline.b(url);
        }

        String mimeType = null;
        if (null != resourceResponse) {
            mimeType = resourceResponse.getMimeType();
        }
        if (ByteWebViewFactory.getConfig().isDebug()) {
            Logger.i("shouldInterceptRequest", "[mimeType: " + mimeType + "] [url: " + url + "]");
        }

        return resourceResponse;
    }

    /**
     * The holder class defers building the singleton until getInstance first loads it.
     */
    private static class InstanceHolder {
        final static OfflineManager INSTANCE = new OfflineManager();
    }

    // offline config related
    private a_2 offline;
    private OfflineConfig offlineConfig;

}

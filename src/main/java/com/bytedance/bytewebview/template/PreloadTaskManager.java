/*
 * Builds WebViews for template preloading and caches them by template id. init sizes two LRU
 * caches: a one-slot cache for keep-alive ids and a general one. createAndLoad runs as a one-shot
 * idle handler on the main queue, found first through postCreateAndLoad, asks webViewFactory for a
 * WebView and passes it to loadTemplate. loadTemplate stores the snapshot, caches the view, moves
 * the snapshot through CREATED and LOADING, and starts the load. Evicting a cache entry releases
 * that id's snapshot, and the snapshots map is guarded by this instance's monitor.
 */
package com.bytedance.bytewebview.template;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.collection.LruCache;

import com.ss.android.utils.kit.Logger;
import com.bytedance.bytewebview.d.ByteWebViewFactory;
import com.bytedance.bytewebview.g.WebViewPreloader;
import com.bytedance.bytewebview.h.TemplateInfo;
import com.bytedance.sdk.bridge.js.b_2;
import com.bytedance.services.apm.api.a_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模板预加载任务管理类, 用于创建WebView对象, 加载模板
 */
public class PreloadTaskManager {

    private TemplateLruCache<String, WebView> cache;
    private TemplateLruCache<String, WebView> pinnedCache;
    private List<String> keepAliveIds;
    private Context appContext;

    private volatile boolean enabled = true;

    private final Map<String, TemplateInfo> pendingTasks = new HashMap<>();
    private final List<String> templateIds = new ArrayList<>();

    private final Map<String, TemplateSnapshot> snapshots = new HashMap<>();
    private final Object snapshotLock = new Object();

    private Handler handler = new Handler(Looper.getMainLooper());

    MessageQueue messageQueue;
    /**
     * Must be set before an idle pass runs; otherwise the pass only reports the missing factory
     * and nothing is loaded.
     */
    WebViewPreloader webViewFactory;

    private PreloadTaskManager() {
    }

    public static PreloadTaskManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        final static PreloadTaskManager INSTANCE = new PreloadTaskManager();
    }


    /**
     * 初始化预加载任务管理类
     *
     * 在配置时给WebView创建重用池
     */
    public void init(Context context, TemplateConfig config) {
        this.appContext = context;
        // Keep-alive ids share one slot, so caching a second keep-alive template evicts the first.
        this.pinnedCache = new TemplateLruCache<>(1);
        if (config != null) {
            // One slot of the clamped total goes to the pinned cache, so the general cache holds 1
            // to 4 entries; a null config gives 3.
            int maxSize = clampCacheSize(config.getCacheSize());
            this.cache = new TemplateLruCache<>(maxSize - 1);
            keepAliveIds = config.getKeepAliveIds();
        } else {
            this.cache = new TemplateLruCache<>(3);
            keepAliveIds = new ArrayList<>();
        }
    }

    private void postCreateAndLoad(Context context, String id, TemplateInfo templateInfo, TemplateRequest request, TemplateSnapshot snapshot) {
        // On API 23 and up the main queue is read directly; below that it is read inside a
        // main-thread post. Either way createAndLoad runs again with the queue known.
        if (Build.VERSION.SDK_INT >= 23) {
            messageQueue = Looper.getMainLooper().getQueue();
            createAndLoad(context, id, templateInfo, request, snapshot);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    messageQueue = Looper.myQueue();
                    createAndLoad(context, id, templateInfo, request, snapshot);
                }
            });
        }
    }

    void createAndLoad(Context context, String id, TemplateInfo templateInfo, TemplateRequest request, TemplateSnapshot snapshot) {
        // Below API 21 nothing is preloaded.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        if (messageQueue != null) {
            messageQueue.addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public final boolean queueIdle() {
                    if (webViewFactory == null) {
                        a_2.a("createWebViewAndLoad factory == null");
                        return false;
                    }
                    // The factory is asked with preload true and the template's pool and load
                    // options.
                    WebView webView = webViewFactory.preload(context, id, true, templateInfo.getPoolOptions(), templateInfo.getLoadOptions());
                    loadTemplate(request, webView, snapshot);
                    // Returning false removes the handler, so each call preloads once.
                    return false;
                }
            });
        } else {
            postCreateAndLoad(context, id, templateInfo, request, snapshot);
        }
    }

    /**
     * 使用WebView加载模板数据或url
     */
    void loadTemplate(TemplateRequest request, WebView webView, TemplateSnapshot snapshot) {
        TemplateLogger.i("PreloadTaskManagerNew", "loadUrlOrData a webView");

        // The session start is stamped before the null check, so a failed creation still has a
        // start time but no end time.
        WebViewSession session = snapshot.getSession();
        session.setStartTime(System.currentTimeMillis());
        if (webView == null) {
            snapshot.setState(WebViewState.IDLE);
            Logger.w("PreloadTaskManagerNew", "#loadUrlOrData: IWebViewFactory 创建出的WebView为null");
            return;
        }
        WebSettings settings = webView.getSettings();
        if (settings != null) {
            // The snapshot must be in the map before onWebViewReady, which looks it up by template
            // id and skips caching when it finds none.
            snapshot.setWebView(webView);
            // Locks this instance, the same monitor the synchronized lookup and release methods
            // use.
            synchronized (this) {
                snapshots.put(request.getTemplateId(), snapshot);
            }
            // WebView缓存
            onWebViewReady(request.getTemplateId(), webView);

            snapshot.setState(WebViewState.CREATED);

            settings.setJavaScriptEnabled(true);
            b_2.a.a(webView);
            // The fixed agent string is applied only when the WebView reports none.
            if (TextUtils.isEmpty(settings.getUserAgentString())) {
                String userAgent = "Mozilla/5.0 (Linux; Android 9; MIX 3 Build/PKQ1.180729.001; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/68.0.3440.91 Mobile Safari/537.36 JsSdk/2 NewsArticle/7.0.4 NetType/wifi";
                settings.setUserAgentString(userAgent);
            }
            session.setEndTime(System.currentTimeMillis());
            // Status 0 is reported once setup succeeds, before the load starts.
            TemplateMonitorUtil.reportPreloadStatus(request, 0);

            snapshot.setState(WebViewState.LOADING);
            if (request.isDataTemplate()) {
                TemplateLogger.i("PreloadTaskManagerNew", "templateStr: " + request.getTemplateData());
                // Without a base URL the data is loaded with a null base URL. With one, the base URL also
                // serves as the history URL.
                if (TextUtils.isEmpty(request.getBaseUrl())) {
                    webView.loadDataWithBaseURL(null, request.getTemplateData(), "text/html", "utf-8", null);
                } else {
                    webView.loadDataWithBaseURL(request.getBaseUrl(), request.getTemplateData(), "text/html", "utf-8", request.getBaseUrl());
                }
            } else {
                webView.loadUrl(request.getUrl(), request.getHeaders());
            }
        } else {
            // No settings: the WebView is destroyed and the snapshot goes back to IDLE without
            // being stored or cached.
            webView.destroy();
            snapshot.setState(WebViewState.IDLE);
            TemplateLogger.e("PreloadTaskManagerNew", "loadUrlOrData: webView.getSettings() == null");
        }
    }

    /**
     * 通过templateId获取对应的TemplateSnapshot
     */
    public synchronized TemplateSnapshot getTemplateSnapshot(String templateId) {
        Logger.d("PreloadTaskManagerNew", "getTemplateSnapshot, id: " + templateId);
        // A null or empty id returns null.
        if (TextUtils.isEmpty(templateId)) {
            TemplateLogger.i("PreloadTaskManagerNew", "TextUtils.isEmpty(templateId)");
            return null;
        }
        return snapshots.get(templateId);
    }

    /**
     * 当TemplateSnapshot进行释放时，要做的善后操作。
     */
    synchronized void releaseSnapshot(String templateId) {
        Logger.d("PreloadTaskManagerNew", "releaseSnapshot, id: " + templateId);
        TemplateSnapshot snapshot = snapshots.get(templateId);
        if (snapshot != null) {
            snapshot.release();
        }
    }

    public void onWebViewReady(String templateId, WebView webView) {
        TemplateSnapshot snapshot = PreloadTaskManager.getInstance().getTemplateSnapshot(templateId);
        if (snapshot == null)
            return;
        snapshot.setWebView(webView);
        // Keep-alive ids go to the one-slot pinned cache, all others to the general LRU cache.
        if (isKeepAlive(templateId)) {
            putIfAbsent(pinnedCache, templateId, webView);
        } else {
            putIfAbsent(cache, templateId, webView);
        }
    }

    private void putIfAbsent(LruCache<String, WebView> lruCache, String templateId, WebView webView) {
        // Before init the caches are null and nothing is stored.
        if (lruCache == null) return;

        // An id already cached keeps its existing WebView and the new one is not cached; the get
        // also marks that entry as most recently used.
        if (lruCache.get(templateId) == null) {
            lruCache.put(templateId, webView);
        }
    }

    private boolean isKeepAlive(String templateId) {
        if (keepAliveIds == null) return false;
        return keepAliveIds.contains(templateId);
    }

    private int clampCacheSize(int cacheSize) {
        // Examples: 0 or 1 become 2, 9 becomes 5, 3 stays 3.
        if (cacheSize <= 1) return 2;
        if (cacheSize > 5) return 5;
        return cacheSize;
    }

    /**
     * Counts entries, since sizeOf is not overridden.
     */
    static class TemplateLruCache<K, V> extends LruCache<K, V> {

        TemplateLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
            // Only size-limit evictions clean up, not explicit removals or replacing puts. For
            // example, with one slot, caching template B evicts A and releases A's snapshot.
            if (evicted) {
                if (key instanceof String) {
                    PreloadTaskManager.getInstance().releaseSnapshot((String) key);
                }

                // The WebView is destroyed only when the global config asks for release.
                if (ByteWebViewFactory.getConfig().isReleaseWebView() && oldValue instanceof WebView) {
                    WebView webView = (WebView) oldValue;
                    Logger.w("PreloadTaskManagerNew", "[entryRemoved] " + webView.getUrl());
                    webView.destroy();
                }
            }
        }
    }
}

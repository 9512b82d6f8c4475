/*
 * Keeps named pools of ready WebViews, one WebViewPoolEntry per cacheId. createCache registers a
 * pool and schedules a fill; each fill is a one-shot idle handler on the main queue that adds at
 * most one WebView built over a MutableContextWrapper. obtain takes a pooled view, rebinds it to
 * the caller's context and schedules a refill, or builds a fresh one when the pool is empty, then
 * reports hit or miss. Pool list changes and indexed reads happen under the shared lock.
 */
package com.bytedance.bytewebview.g;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.webkit.WebView;

import com.bytedance.bytewebview.InnerWebView;
import com.ss.android.utils.kit.Logger;
import com.bytedance.bytewebview.d.ByteWebViewFactory;
import com.bytedance.bytewebview.f.ByteWebViewMonitor;
import com.bytedance.bytewebview.h.WebViewPoolEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MultiWebViewSupplier 实现
 *
 * 提供WebView共享的池化能力。
 *
 * 通过createCache传入缓存id和 {@link WebViewFactory} 来创建缓存池, 缓存池在主线程空闲时填充.
 * 通过obtain()获取缓存的WebView, 缓存为空时直接创建.
 * 通过peek()查看缓存池中的WebView, 不从缓存池中移除.
 */
public class DefaultMultiWebViewSupplier implements MultiWebViewSupplier {

    /**
     * Main-thread queue for idle fills; null until scheduleFillWithQueue sets it on the first
     * fill, after which fills go straight to it.
     */
    MessageQueue messageQueue;
    final Context context;
    final Object lock;
    private Map<String, WebViewPoolEntry> cacheMap;

    public DefaultMultiWebViewSupplier(Context context) {
        this.context = context;
        this.lock = new Object();
        this.cacheMap = new HashMap<>();
    }

    @Override
    public MultiWebViewSupplier createCache(String cacheId, WebViewFactory webViewFactory, int cacheCount) {
        // A repeated cacheId is ignored, keeping the first factory and size, and a null factory
        // registers nothing; either way this is returned for chaining.
        if (!cacheMap.containsKey(cacheId)) {
            if (webViewFactory != null) {
                WebViewPoolEntry poolEntry = new WebViewPoolEntry(webViewFactory, new ArrayList<WebView>(), cacheCount);
                cacheMap.put(cacheId, poolEntry);
                scheduleFill(poolEntry);
            }
        }
        return this;
    }

    @Override
    public WebView obtain(Context context, String cacheId) {
        long startTime = SystemClock.uptimeMillis();
        WebView webView = null;
        boolean hitCache = false;
        WebViewPoolEntry poolEntry = cacheMap.get(cacheId);

        if (poolEntry != null && !poolEntry.webViews.isEmpty()) {
            synchronized (lock) {
                // Takes the oldest pooled WebView; every pooled view is built over a
                // MutableContextWrapper, which the next line relies on to rebind it to the
                // caller's context.
                webView = poolEntry.webViews.remove(0);
                ((MutableContextWrapper) webView.getContext()).setBaseContext(context);

                // Taking one leaves room, so another idle fill is queued.
                if (poolEntry.webViews.size() < poolEntry.maxSize) {
                    scheduleFill(poolEntry);
                }
                hitCache = true;
            }

        } else if (poolEntry != null) {
            // Empty pool: the new WebView is built with preload false and handed out without
            // joining the pool or queuing a fill; a null context is passed on as null.
            Context wrappedContext = wrapContext(context);
            webView = poolEntry.factory.createWebView(wrappedContext, false);
        }

        if (poolEntry != null) {
            reportCacheStat(hitCache, startTime, poolEntry);
        }

        return webView;
    }

    @Override
    public WebView peek(String cacheId, int webViewIndex) {
        if (cacheMap == null) {
            return null;
        }
        WebView webView = null;
        WebViewPoolEntry poolEntry = cacheMap.get(cacheId);
        if (poolEntry != null && !poolEntry.webViews.isEmpty()) {
            synchronized (lock) {
                int index = webViewIndex;
                // An out-of-range index falls back to the head: with two pooled views, index 5 or
                // -1 returns the one at 0.
                if (webViewIndex < 0 || webViewIndex >= poolEntry.webViews.size()) {
                    index = 0;
                }
                webView = poolEntry.webViews.get(index);
            }
        }
        return webView;
    }

    void scheduleFill(WebViewPoolEntry poolEntry) {
        // Below API 21 nothing is pooled, so obtain always builds a fresh WebView.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        if (this.messageQueue != null) {
            this.messageQueue.addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    synchronized (lock) {
                        if (poolEntry.webViews.size() < poolEntry.maxSize) {
                            WebView webView = poolEntry.factory.createWebView(new MutableContextWrapper(context), true);
                            if (ByteWebViewFactory.getConfig().isDebug()) {
                                Logger.i("DefaultWebViewSupplier", "add a WebView cache");
                            }
                            poolEntry.webViews.add(webView);
                        }
                    }
                    // Returning false drops the handler after one run, so each scheduled fill adds
                    // at most one WebView.
                    return false;
                }
            });
        } else {
            this.scheduleFillWithQueue(poolEntry);
        }
    }

    private Context wrapContext(Context context) {
        return context == null ? null : new MutableContextWrapper(context);
    }

    private void scheduleFillWithQueue(final WebViewPoolEntry poolEntry) {
        // On API 23 and up the main queue can be read directly; below that the lookup is posted to
        // the main thread so Looper.myQueue returns the main queue. Either way scheduleFill runs
        // again with the queue set.
        if (Build.VERSION.SDK_INT >= 23) {
            this.messageQueue = Looper.getMainLooper().getQueue();
            this.scheduleFill(poolEntry);
        } else {
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                @Override
                public void run() {
                    messageQueue = Looper.myQueue();
                    scheduleFill(poolEntry);
                }
            });
        }
    }

    private void reportCacheStat(boolean hitCache, long startTime, WebViewPoolEntry poolEntry) {
        // Bit 0 marks more than one live InnerWebView and bit 1 a pool hit; a hit with three
        // instances gives 1 | 2 = 3, a miss with one instance gives 0.
        int status = InnerWebView.getsInstanceCount() > 1 ? 1 : 0;
        status |= hitCache ? 2 : 0;
        int cacheSize = poolEntry.webViews.size();
        int maxCacheSize = poolEntry.maxSize;
        JSONObject extraJson = new JSONObject();
        try {
            extraJson.put("cache_size", cacheSize);
            extraJson.put("max_cache_size", maxCacheSize);
            extraJson.put("time_cost", SystemClock.uptimeMillis() - startTime);
            ByteWebViewMonitor.reportEventWithStatus("bw_get_cached_webview", status, extraJson, null);
        } catch (JSONException e) {
            Logger.i("DefaultMultiWebViewSupp", "", e);
        }
    }

}

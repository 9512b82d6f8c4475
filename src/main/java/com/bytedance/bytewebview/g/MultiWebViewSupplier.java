package com.bytedance.bytewebview.g;

import android.content.Context;
import android.webkit.WebView;

/**
 * 提供多个WebView缓存池.
 */
public interface MultiWebViewSupplier {

    /**
     * 创建缓存重用池
     *
     * @param cacheId            缓存池的唯一标记id.
     * @param webViewFactory     WebView创建工厂
     * @param maxSize            缓存重用池的最大缓存列表大小
     */
    MultiWebViewSupplier createCache(String cacheId, WebViewFactory webViewFactory, int maxSize);

    /**
     * 获取对应的WebView实例
     *
     * 如果WebView缓存池为空，则重新创建一个新的.
     *
     * @param context   由外部传入的上下文
     * @param cacheId   缓存池的唯一标记id.
     */
    WebView obtain(Context context, String cacheId);

    /**
     * 查看缓存池中指定位置的WebView, 不从缓存池中移除; 位置越界时取第一个
     */
    WebView peek(String cacheId, int webViewIndex);

}

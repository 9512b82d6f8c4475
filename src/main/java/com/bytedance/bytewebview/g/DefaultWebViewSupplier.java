/*
 * Factory that builds an InnerWebView filling its parent and records on its stat info whether it
 * was made for preloading.
 */
package com.bytedance.bytewebview.g;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bytedance.bytewebview.InnerWebView;
import com.bytedance.bytewebview.f.WebViewStatInfo;

/**
 * A {@link WebViewFactory} creating {@link InnerWebView} instances.
 *
 */
public class DefaultWebViewSupplier implements WebViewFactory {

    @Override
    public WebView createWebView(Context context, boolean preload) {
        // -1 for both sizes is MATCH_PARENT.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        InnerWebView webView = InnerWebView.newInstance(context);
        webView.setLayoutParams(layoutParams);
        //标记是否为预加载创建
        WebViewStatInfo statInfo = webView.getStatInfo();
        // Without stat info the preload flag is simply not recorded.
        if (statInfo != null){
            statInfo.setPreload(preload);
        }
        return webView;
    }
}

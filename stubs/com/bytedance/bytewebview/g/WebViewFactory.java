// Stands in for the ByteWebView SDK's com.bytedance.bytewebview.g.WebViewFactory (not served): makes
// the WebViews that the SDK's suppliers and caches hand out.
package com.bytedance.bytewebview.g;

import android.content.Context;
import android.webkit.WebView;

public interface WebViewFactory {
    /** A new WebView; preload tells whether it is made ahead of use for the cache. */
    WebView createWebView(Context context, boolean preload);
}

// Stands in for the ByteWebView SDK's com.bytedance.bytewebview.h.WebViewPoolEntry (not served): one WebView
// pool of a supplier: the factory that makes its WebViews, the WebViews made ahead, and how many it keeps.
package com.bytedance.bytewebview.h;

import android.webkit.WebView;

import com.bytedance.bytewebview.g.WebViewFactory;

import java.util.List;

public class WebViewPoolEntry {
    public final WebViewFactory factory;
    public final List<WebView> webViews;
    public final int maxSize;

    public WebViewPoolEntry(WebViewFactory factory, List<WebView> webViews, int maxSize) {
        this.factory = factory;
        this.webViews = webViews;
        this.maxSize = maxSize;
    }
}

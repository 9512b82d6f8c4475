// Stands in for the ByteWebView SDK's com.bytedance.bytewebview.InnerWebView (not served): a plain
// WebView that carries the SDK's statistics object.
package com.bytedance.bytewebview;

import android.content.Context;
import android.webkit.WebView;

import com.bytedance.bytewebview.f.WebViewStatInfo;

public class InnerWebView extends WebView {
    private final WebViewStatInfo statInfo = new WebViewStatInfo();

    private static int sInstanceCount;

    public InnerWebView(Context context) {
        super(context);
        synchronized (InnerWebView.class) {
            sInstanceCount++;
        }
    }

    /** How many InnerWebViews this process has made. */
    public static synchronized int getsInstanceCount() {
        return sInstanceCount;
    }

    public static InnerWebView newInstance(Context context) {
        return new InnerWebView(context);
    }

    public WebViewStatInfo getStatInfo() {
        return statInfo;
    }
}

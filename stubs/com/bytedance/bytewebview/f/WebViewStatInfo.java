// Stands in for the ByteWebView SDK's com.bytedance.bytewebview.f.WebViewStatInfo (not served): the
// statistics that a WebView of the SDK keeps about itself.
package com.bytedance.bytewebview.f;

public class WebViewStatInfo {
    private boolean preload;
    private final long createTime = System.currentTimeMillis();

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public boolean isPreload() {
        return preload;
    }

    public long getCreateTime() {
        return createTime;
    }
}

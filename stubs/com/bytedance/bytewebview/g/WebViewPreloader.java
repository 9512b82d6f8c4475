// Stands in for the ByteWebView SDK's com.bytedance.bytewebview.g.WebViewPreloader (not served): makes the
// WebView that a page template preloads into.
package com.bytedance.bytewebview.g;

import android.content.Context;
import android.webkit.WebView;

import java.util.Map;

public interface WebViewPreloader {
    /** A WebView for the template id; preload tells that it is made ahead of use. */
    WebView preload(Context context, String templateId, boolean preload, Map<String, Object> poolOptions,
                    Map<String, Object> loadOptions);
}

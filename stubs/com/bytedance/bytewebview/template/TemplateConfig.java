// Stands in for the ByteWebView SDK's com.bytedance.bytewebview.template.TemplateConfig (not served): how many
// preloaded template WebViews to keep, and the template ids whose WebView is kept alive.
package com.bytedance.bytewebview.template;

import java.util.ArrayList;
import java.util.List;

public class TemplateConfig {
    private final int cacheSize;
    private final List<String> keepAliveIds;

    public TemplateConfig(int cacheSize, List<String> keepAliveIds) {
        this.cacheSize = cacheSize;
        this.keepAliveIds = keepAliveIds == null ? new ArrayList<String>() : keepAliveIds;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public List<String> getKeepAliveIds() {
        return keepAliveIds;
    }
}

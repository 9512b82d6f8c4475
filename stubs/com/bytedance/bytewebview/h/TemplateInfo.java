// Stands in for the ByteWebView SDK's com.bytedance.bytewebview.h.TemplateInfo (not served): what the SDK knows
// of a page template to preload: the options of the WebView pool that it comes from and of its loading.
package com.bytedance.bytewebview.h;

import java.util.Collections;
import java.util.Map;

public class TemplateInfo {
    private final Map<String, Object> poolOptions;
    private final Map<String, Object> loadOptions;

    public TemplateInfo(Map<String, Object> poolOptions, Map<String, Object> loadOptions) {
        this.poolOptions = poolOptions == null ? Collections.<String, Object>emptyMap() : poolOptions;
        this.loadOptions = loadOptions == null ? Collections.<String, Object>emptyMap() : loadOptions;
    }

    public Map<String, Object> getPoolOptions() {
        return poolOptions;
    }

    public Map<String, Object> getLoadOptions() {
        return loadOptions;
    }
}

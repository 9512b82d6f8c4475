package com.ss.android.share;

import java.util.LinkedHashMap;
import java.util.Map;

/** Extra parameters a share handler may prepare before it shares (channel specific keys). */
public class ShareParams {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public ShareParams put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Object get(String key) {
        return params.get(key);
    }

    public Map<String, Object> getParams() {
        return params;
    }
}

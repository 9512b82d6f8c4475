// Stand-in for the company's router SDK: read access to a routed screen's extras (null extras read as empty);
// a(key, default) and a(key) are the obfuscated getLong and getString.
package com.bytedance.router;

import android.os.Bundle;

public class SmartBundle {

    private final Bundle bundle;

    public SmartBundle(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    /** The long under key; a String extra (from a route URL's query) is parsed. */
    public long getLong(String key, long defaultValue) {
        Object value = bundle.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }

    /** The value under key as a String, or null. */
    public String getString(String key) {
        Object value = bundle.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /** The boolean under key; a String extra counts as true for "true" or "1". */
    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = bundle.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return "true".equalsIgnoreCase((String) value) || "1".equals(value);
        }
        return defaultValue;
    }

    public long a(String key, long defaultValue) {
        return getLong(key, defaultValue);
    }

    public String a(String key) {
        return getString(key);
    }
}

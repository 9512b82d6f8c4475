package com.ss.android.framework.hybird;

import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.application.app.schema.JsBridge;

/**
 * Base of the app's web bridges: reads the parameters of the app-scheme URIs that a page loads, and
 * holds the call handler that runs the page's JS methods.
 */
public abstract class JSBridge implements JsBridge, HybridContext {

    protected HybridCallHandler callHandler;

    public void setCallHandler(HybridCallHandler callHandler) {
        this.callHandler = callHandler;
    }

    /** The query parameter, or "" when the URI or the parameter is missing. */
    public static String getParameterString(Uri uri, String key) {
        if (uri == null || key == null) {
            return "";
        }
        try {
            String value = uri.getQueryParameter(key);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getParameterInt(Uri uri, String key) {
        return getParameterInt(uri, key, 0);
    }

    /** The parameter as a number, or defaultValue when it is missing or not a number. */
    public static int getParameterInt(Uri uri, String key, int defaultValue) {
        String value = getParameterString(uri, key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long getParameterLong(Uri uri, String key, long defaultValue) {
        String value = getParameterString(uri, key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}

package com.ss.android.common.util;

import android.net.Uri;

/** Reads the params of a URI. */
public class UriUtils {
    private UriUtils() {}

    /** The param [name] of [uri] as a number; 0 when missing or not a number. */
    public static long getLongParameter(Uri uri, String name) {
        if (uri == null) {
            return 0L;
        }
        try {
            String value = uri.getQueryParameter(name);
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException | UnsupportedOperationException e) {
            return 0L;
        }
    }
}

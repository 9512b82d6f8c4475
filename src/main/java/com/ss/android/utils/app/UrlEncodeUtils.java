/*
 * URL-encodes single values and whole query maps in a charset the caller names. The map form walks
 * entries in the map's own order and encodes each key and value through the single-value encode,
 * so a null key or value becomes an empty side, as in "=v".
 */
package com.ss.android.utils.app;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/** URL encoding of values and query params. */
public class UrlEncodeUtils {
    private UrlEncodeUtils() {}

    /** [value] URL-encoded in [charset]; "" for null. */
    public static String encode(String value, String charset) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, charset);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name returns the value as it came, not encoded.
            return value;
        }
    }

    /** [params] as an encoded query ("k1=v1&k2=v2"). */
    public static String encode(Map<String, String> params, String charset) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            // The '&' goes only between pairs, so {a=1, b=2} gives "a=1&b=2".
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(e.getKey(), charset)).append('=').append(encode(e.getValue(), charset));
        }
        return sb.toString();
    }
}

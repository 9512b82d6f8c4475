/*
 * Implements every SchemaRouter method as a no-op. Methods that return a String or Uri give null,
 * isSupported and isReady give false, and the void methods do nothing. Callers get a router that
 * never resolves, builds, parses or opens anything.
 */
package com.ss.android.application.app.schema.noop;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.ss.android.application.app.schema.RouteCallback;
import com.ss.android.application.app.schema.service.SchemaRouter;
import com.ss.android.utils.app.UrlBuilder;

/**
 * Callers must handle null from every String and Uri method here, and must expect no navigation or
 * state change from openSchema, openUri or setEnabled.
 */
public class DefaultSchemaHandler implements SchemaRouter {
    @Override
    public String concatUrl(String schema, String param) {
        return null;
    }

    @Override
    public RouteCallback resolveRoute(UrlBuilder builder) {
        return null;
    }

    @Override
    public void openSchema(Context context, String originalUrl, String enterFrom, String encodedUrl, RouteCallback callback) {
    }

    @Override
    public String bundleToUrl(Bundle extras) {
        return null;
    }

    @Override
    public String formatUrl(String schema, Uri uri) {
        return null;
    }

    @Override
    public String buildUrl(Context context, String first, String second) {
        return null;
    }

    @Override
    public String appendParam(Uri uri, String key) {
        return null;
    }

    @Override
    public boolean isSupported(String schema) {
        return false;
    }

    @Override
    public Uri parseUri(String schema) {
        return null;
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String encodeUrl(String schema) {
        return null;
    }

    @Override
    public void openUri(Uri uri) {
    }
}

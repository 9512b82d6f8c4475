package com.ss.android.application.app.schema.noop;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.ss.android.application.app.schema.RouteCallback;
import com.ss.android.application.app.schema.service.SchemaRouter;
import com.ss.android.utils.app.UrlBuilder;

/**
 * No-op SchemaRouter. Every lookup returns null, isSupported and isEnabled always return false,
 * and openSchema, setEnabled and handleUri do nothing, so callers must cope with null results and
 * no routing.
 */
public class DefaultSchemaHandler implements SchemaRouter {
    @Override
    public String appendParam(String schema, String param) {
        return null;
    }

    @Override
    public RouteCallback createCallback(UrlBuilder builder) {
        return null;
    }

    @Override
    public void openSchema(Context context, String originalUrl, String enterFrom, String encodedUrl, RouteCallback callback) {
    }

    @Override
    public String getSchema(Bundle extras) {
        return null;
    }

    @Override
    public String resolveSchema(String schema, Uri uri) {
        return null;
    }

    @Override
    public String buildSchema(Context context, String first, String second) {
        return null;
    }

    @Override
    public String getQueryParameter(Uri uri, String key) {
        return null;
    }

    @Override
    public boolean isSupported(String schema) {
        return false;
    }

    @Override
    public Uri parseSchema(String schema) {
        return null;
    }

    /**
     * The flag is not stored, so isEnabled still returns false after setEnabled(true).
     */
    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public String normalizeSchema(String schema) {
        return null;
    }

    @Override
    public void handleUri(Uri uri) {
    }
}

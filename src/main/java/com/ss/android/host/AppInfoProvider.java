/*
 * Interface through which host code obtains the app context, identity and build numbers, device
 * and locale details, session and user ids, and hooks for reporting exceptions, logging events
 * with JSON extras and setting properties; implementations supply every value.
 */
package com.ss.android.host;

import android.content.Context;

import com.google.gson.JsonObject;

public interface AppInfoProvider {
    Context getContext();

    void reportException(Exception exception);

    void logEvent(String event, JsonObject extra);

    void putProperty(String key, String value);

    String getAppName();

    String getChannel();

    String getDeviceId();

    int getAppId();

    String getAppVersionName();

    int getVersionCode();

    int getUpdateVersionCode();

    int getPlatformId();

    String getLanguage();

    String getRegion();

    @Deprecated
    long getServerTime();

    String getSessionId();

    String getUserId();

    boolean isDebug();

    String getDeviceModel();

    String getOsVersion();

    String getIid();
}

/*
 * A PushService that does nothing. Every getter returns null, or 0 for the last update time;
 * update and reset ignore their input; and the two push callbacks only write an info log line.
 * Callers that read its settings must cope with null results.
 */
package com.bytedance.i18n.business.framework.push.service;

import com.ss.android.framework.setting.SettingStore;

public class EmptyPushService implements PushService {

    @Override
    public SettingStore.SettingModel getPushSetting() {
        return null;
    }

    /**
     * Takes any settings object and drops it. Nothing is stored, so the getters keep returning
     * null afterwards.
     */
    @Override
    public void update(Object settings) {

    }

    @Override
    public SettingStore.FlagModel getEnableFlag() {
        return null;
    }

    @Override
    public SettingStore.FlagModel getSoundFlag() {
        return null;
    }

    @Override
    public SettingStore.FlagModel getVibrateFlag() {
        return null;
    }

    @Override
    public SettingStore.ValueModel getIntervalValue() {
        return null;
    }

    @Override
    public SettingStore.ValueModel getLimitValue() {
        return null;
    }

    @Override
    public void reset() {

    }

    @Override
    public SettingStore.ShareSdkSettings getShareSdkSettings() {
        return null;
    }

    @Override
    public long getLastUpdateTime() {
        return 0;
    }

    @Override
    public SettingStore.ShareSdkSettings getBackupShareSdkSettings() {
        return null;
    }

    /** No push SDK to report the click to: it is only logged. */
    @Override
    public void onPushClick(android.content.Context context, android.content.Intent intent) {
        // String concatenation turns a null intent, or null data, into "null" rather than
        // throwing.
        android.util.Log.i("EmptyPushService", "push click: " + (intent == null ? null : intent.getData()));
    }

    /** No push SDK to report the opened detail to: it is only logged. */
    @Override
    public void onPushDetail(android.content.Context context, String url, android.os.Bundle extras,
            com.ss.android.framework.statistic.params.EventParamHelper helper) {
        // A null url is logged as "null"; context, extras and helper are not read.
        android.util.Log.i("EmptyPushService", "push detail: " + url);
    }
}

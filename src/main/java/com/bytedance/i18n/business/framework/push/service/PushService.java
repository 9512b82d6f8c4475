package com.bytedance.i18n.business.framework.push.service;

import com.ss.android.framework.setting.SettingStore;

/**
 * The push feature: the push settings that the server sends and the user's push switches (on, sound,
 * vibration), the check interval and message limit, and the share SDK settings that come with them.
 * Registered implementation: EmptyPushService (this app has no push SDK).
 */
public interface PushService {
    /** The push settings as the server last sent them. */
    SettingStore.SettingModel getPushSetting();

    /** Takes new push settings from the server. */
    void update(Object settings);

    SettingStore.FlagModel getEnableFlag();

    SettingStore.FlagModel getSoundFlag();

    SettingStore.FlagModel getVibrateFlag();

    SettingStore.ValueModel getIntervalValue();

    SettingStore.ValueModel getLimitValue();

    /** Forgets the stored push settings. */
    void reset();

    SettingStore.ShareSdkSettings getShareSdkSettings();

    /** When the push settings were last updated, in ms; 0 when never. */
    long getLastUpdateTime();

    SettingStore.ShareSdkSettings getBackupShareSdkSettings();

    /** Whether the user's push switch is on; false where no switch is stored. */
    default boolean isAppPushEnable() {
        SettingStore.FlagModel flag = getEnableFlag();
        return flag != null && Boolean.TRUE.equals(flag.get());
    }

    /** Stores the user's new push switch state, where a switch is stored. */
    default void notifyPushStatusChanged(boolean enabled) {
        SettingStore.FlagModel flag = getEnableFlag();
        if (flag != null) {
            flag.set(enabled);
        }
    }

    /** A pushed notification was clicked: its intent, as it opens the app. */
    void onPushClick(android.content.Context context, android.content.Intent intent);

    /** A pushed notification opens the detail page of url. */
    void onPushDetail(android.content.Context context, String url, android.os.Bundle extras,
            com.ss.android.framework.statistic.params.EventParamHelper helper);
}

package com.ss.android.application.app.settings;

import com.ss.android.framework.setting.SettingStore;

/**
 * Settings of the follow (Subscribe) tab.
 */
public class FollowSettings extends SettingStore {

    private static volatile FollowSettings sInstance;

    /** Whether the follow list's top bar hides its menu button. */
    public final BooleanPreference followMenuHidden =
            new BooleanPreference("follow_menu_hidden", false);

    public static FollowSettings getInstance() {
        if (sInstance == null) {
            synchronized (FollowSettings.class) {
                if (sInstance == null) {
                    sInstance = new FollowSettings();
                }
            }
        }
        return sInstance;
    }

    @Override
    protected String getPrefName() {
        return "follow_settings";
    }
}

package com.ss.android.application.app.settings;

import com.ss.android.framework.setting.SettingStore;

/**
 * Feed state kept on this device.
 */
public class FeedLocalSettings extends SettingStore {

    private static volatile FeedLocalSettings sInstance;

    /** True until the first stay on the follow tab was reported (with its first request status). */
    public final BooleanPreference firstFollowStayPending =
            new BooleanPreference("first_follow_stay_pending", true);

    public static FeedLocalSettings getInstance() {
        if (sInstance == null) {
            synchronized (FeedLocalSettings.class) {
                if (sInstance == null) {
                    sInstance = new FeedLocalSettings();
                }
            }
        }
        return sInstance;
    }

    @Override
    protected String getPrefName() {
        return "feed_local_settings";
    }
}

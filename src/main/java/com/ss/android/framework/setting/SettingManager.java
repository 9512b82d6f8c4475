/*
 * Keeps one lazily created SettingManager, using double-checked locking on the class; its settings
 * live in the "setting_manager" file.
 */
package com.ss.android.framework.setting;

/** The app's general settings store ("setting_manager"), made and loaded on first use. */
public final class SettingManager extends SettingStore {
    /**
     * volatile, so a thread that sees the reference also sees the fully built object.
     */
    private static volatile SettingManager instance;

    public static SettingManager getInstance() {
        if (instance == null) {
            synchronized (SettingManager.class) {
                if (instance == null) {
                    instance = new SettingManager();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get the store.
     */
    private SettingManager() {
    }

    @Override
    protected String getPrefName() {
        return "setting_manager";
    }
}

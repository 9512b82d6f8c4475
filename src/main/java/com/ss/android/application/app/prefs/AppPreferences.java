package com.ss.android.application.app.prefs;

import com.ss.android.framework.setting.SettingStore;

/** The app's own flags, kept in SharedPreferences. */
public class AppPreferences extends SettingStore {

  private static volatile AppPreferences sInstance;

  public static AppPreferences getInstance() {
    if (sInstance == null) {
      synchronized (AppPreferences.class) {
        if (sInstance == null) {
          sInstance = new AppPreferences();
        }
      }
    }
    return sInstance;
  }

  /** Whether the privacy settings still wait to be seen; cleared once a link opens them. */
  public final BooleanPreference privacySettingFlag = new BooleanPreference("privacy_setting_flag", true);

  @Override
  protected String getPrefName() {
    return "app_preferences";
  }
}

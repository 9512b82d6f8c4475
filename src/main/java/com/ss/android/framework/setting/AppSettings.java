package com.ss.android.framework.setting;

/**
 * The app's counters and values that pages read back, kept in SharedPreferences: how often the
 * user swiped between details, and how often the swipe hint's box was left checked.
 */
public class AppSettings extends SettingStore {

  private static volatile AppSettings sInstance;

  public static AppSettings getInstance() {
    if (sInstance == null) {
      synchronized (AppSettings.class) {
        if (sInstance == null) {
          sInstance = new AppSettings();
        }
      }
    }
    return sInstance;
  }

  /** The hint of the detail page's comment entry that the server sets; empty for the default. */
  public final StringSetting commentHintSetting = new StringSetting("comment_hint", "");

  @Override
  protected String getPrefName() {
    return "app_settings";
  }

  /** How long (ms) a video shows its double-tap-to-like tip. */
  public int getDoubleTapTipDuration() {
    return getSharedPreferences().getInt("double_tap_tip_duration", 3000);
  }

  /** How many times the user swiped from one detail to the next. */
  public int getSwipeCount() {
    return getSharedPreferences().getInt("swipe_count", 0);
  }

  /** How many times the swipe hint's box was left checked. */
  public int getSwipeCheckCount() {
    return getSharedPreferences().getInt("swipe_check_count", 0);
  }

  /** The channel the app was first installed from; kept from the first launch on ("gp" until one is set). */
  public String getOriginalChannel() {
    return getSharedPreferences().getString("original_channel", "gp");
  }

  public void setOriginalChannel(String channel) {
    if (channel != null && !getSharedPreferences().contains("original_channel")) {
      getSharedPreferences().edit().putString("original_channel", channel).apply();
    }
  }
}

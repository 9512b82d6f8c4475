package com.ss.android.application.app.mine;

/**
 * The user's settings as the server's config object carries them (read with Gson).
 */
public class UserSettingsModel {
  /** Whether push is turned on in the user's server-side settings. */
  public boolean enable_settings;
}

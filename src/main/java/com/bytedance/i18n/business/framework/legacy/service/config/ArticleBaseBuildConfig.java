package com.bytedance.i18n.business.framework.legacy.service.config;

import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;

/**
 * The build's constants. They are read from UrlGlobals when this class first loads, so UrlGlobals
 * must be filled before then; unset values fall back to the defaults below.
 */
public final class ArticleBaseBuildConfig {

  public static final boolean DEBUG = UrlGlobals.debugEnabled;

  public static final String APP_NAME = orDefault(UrlGlobals.appName, "app");

  public static final String APP_ID = String.valueOf(UrlGlobals.appId);

  public static final String APP_VERSION_NAME = orDefault(UrlGlobals.versionName, "1.0.0");

  public static final int APP_VERSION_CODE = UrlGlobals.versionCode;

  /** The version the store lists; the update version when set, else the app's. */
  public static final String GP_VERSION_NAME = orDefault(UrlGlobals.updateVersionName, APP_VERSION_NAME);

  public static final int GP_VERSION_CODE = UrlGlobals.updateVersionCode != 0 ? UrlGlobals.updateVersionCode : APP_VERSION_CODE;

  private ArticleBaseBuildConfig() {
  }

  private static String orDefault(String value, String def) {
    return value == null || value.isEmpty() ? def : value;
  }
}

package com.ss.android.application.app.search;

import android.app.Activity;

/**
 * Holds the search screen's activity class, so that routes and search bars open it without
 * naming it. The search module sets it when it starts ({@link #setActivityClass}); the fields
 * below are the names callers read it by, and all hold the same class.
 */
public final class SearchRouter {

  public static Class<? extends Activity> ACTIVITY;

  public static Class<? extends Activity> activityClass;

  public static Class<? extends Activity> searchActivityClass;

  private SearchRouter() {
  }

  /** Sets the search screen's activity class under every name. */
  public static void setActivityClass(Class<? extends Activity> cls) {
    ACTIVITY = cls;
    activityClass = cls;
    searchActivityClass = cls;
  }
}

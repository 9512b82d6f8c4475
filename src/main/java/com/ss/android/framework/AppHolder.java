package com.ss.android.framework;

import android.app.Application;
import android.content.Context;

/**
 * The running Application under the names that callers read: set once by BaseApplication when its
 * base context is attached, so they are null only before the Application exists.
 */
public final class AppHolder {

  public static Application application;

  public static Application app;

  public static Context appContext;

  public static Context context;

  public static String packageName;

  private AppHolder() {
  }

  public static void init(Application app) {
    AppHolder.application = app;
    AppHolder.app = app;
    AppHolder.appContext = app;
    AppHolder.context = app;
    AppHolder.packageName = app.getPackageName();
  }
}

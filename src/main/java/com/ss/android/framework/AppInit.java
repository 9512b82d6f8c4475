package com.ss.android.framework;

import android.app.Application;

/**
 * Holds the Application for the framework's start code; BaseApplication sets it when its base
 * context is attached.
 */
public final class AppInit {

  public static Application sApplication;

  private AppInit() {
  }

  public static void init(Application application) {
    sApplication = application;
  }
}

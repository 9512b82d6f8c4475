package com.ss.android.application.app.core;

import android.app.Application;
import android.content.Context;

import com.ss.android.application.app.core.util.slardar.alog.AlogInit;
import com.ss.android.framework.AppHolder;
import com.ss.android.framework.AppInit;

/**
 * The base of the app's Application: holds the one instance, which the rest of the app reaches
 * through getInst, getInstance, instance or get, and hands it to AppHolder and AppInit as soon as
 * the base context is attached. It also tracks the started activities for AppCore.
 */
public class BaseApplication extends Application {

  private static BaseApplication sInstance;

  /** The app settings that the start loads (ShareSdkInitializer); null before. */
  public AppSettingsManager appSettingsManager;

  public static BaseApplication getInst() {
    return sInstance;
  }

  public static BaseApplication getInstance() {
    return sInstance;
  }

  public static BaseApplication instance() {
    return sInstance;
  }

  public static BaseApplication get() {
    return sInstance;
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    sInstance = this;
    AppHolder.init(this);
    AppInit.init(this);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // The log first, so that the rest of the start can write to it.
    AlogInit.init(this);
    // The APM monitor, off the main thread; it reads the AppLog header.
    com.ss.android.common.applog.TeaAgent.init(this);
    com.ss.android.application.app.core.util.slardar.monitor.SlardarMonitorInit.init(this);
    registerActivityLifecycleCallbacks(AppCore.getInstance().getActivityTracker());
    com.ss.android.application.app.core.callback.FirstInstallCallback.dispatchOnFirstInstall(this);
    // The utility library's default client is the app's one.
    com.bytedance.common.utility.NetworkClient.setDefault(com.ss.android.network.NetworkClient.getInstance());
  }
}

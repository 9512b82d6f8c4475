// Stands in for the splash ad SDK's entry `n` (not rebuilt): hands the host the one
// SplashAdManagerImpl as manager (a), settings (b) and look builder (c), and takes the SDK's set-up.
package com.ss.android.ad.splash;

import android.content.Context;

import com.ss.android.ad.splash.core.GlobalInfo;
import com.ss.android.ad.splash.core.SplashAdManagerImpl;

public class n {
  public static w a(Context context) {
    return SplashAdManagerImpl.getInstance();
  }

  public static u b(Context context) {
    return SplashAdManagerImpl.getInstance();
  }

  public static ab c(Context context) {
    return SplashAdManagerImpl.getInstance();
  }

  /** Sets the SDK up once: the app context, the host's app-info provider and extra parameters. */
  public static void a(Context context, t config) {
    GlobalInfo.setContext(context);
    if (config != null) {
      GlobalInfo.setCommonParamsCallBack(config.a);
      GlobalInfo.setExtraParams(config.b);
    }
    GlobalInfo.setInitialized();
  }
}

package com.bytedance.i18n.business.framework.init.service;

import android.os.SystemClock;

/**
 * When this process's launch began: the uptime (ms) at which this class was first loaded, which
 * the Application touches first thing; ArticleApplication may set it earlier.
 */
public final class AppLaunchInfo {
  public static long startTime = SystemClock.uptimeMillis();

  private AppLaunchInfo() {
  }
}

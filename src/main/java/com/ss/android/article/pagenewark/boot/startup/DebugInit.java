package com.ss.android.article.pagenewark.boot.startup;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.StrictMode;

import com.bytedance.i18n.business.framework.init.service.InitTask;

/**
 * Debug aids of the primary flavor: in a debuggable build, StrictMode logs disk and network work
 * on the main thread and leaked closeables. A release build is left as it is.
 */
public class DebugInit implements InitTask {

  @Override
  public void init(Application application) {
    if ((application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
      return;
    }
    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
        .detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
        .detectLeakedClosableObjects().penaltyLog().build());
  }
}

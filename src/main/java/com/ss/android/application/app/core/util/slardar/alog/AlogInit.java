/*
 * Configures and starts the ALog logger through InitActionRunner. It chooses a debug setup when a
 * marker directory exists in public Downloads and a release setup otherwise. After configuring, it
 * sets initialized, notifies listeners, and registers a callback that runs closeLog with the crash
 * component.
 */
package com.ss.android.application.app.core.util.slardar.alog;

import android.content.Context;
import android.os.Environment;

import com.bytedance.crash.m;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.agilelogger.ALog;
import com.ss.android.application.app.core.util.init.InitAction;
import com.ss.android.application.app.core.util.init.InitActionRunner;
import com.ss.android.host.AppInfoProvider;
import com.ss.android.utils.file.AppFilePath;
import com.ss.android.utils.kit.Logger;

import java.io.File;

public class AlogInit {

  private static final String TAG = "b";

  public static boolean initialized = false;

  public static void init(Context context) {
    InitActionRunner.run(context, new AlogInitAction(), true);
  }

  private static class AlogInitAction implements InitAction {

    @Override
    public boolean execute(Context context) {
      boolean isALogRec = isAlogEnabled("alog");
      // Local log files are kept when the debug marker exists or when AlogSettings asks for it.
      boolean akeepLocalFile = isALogRec || AlogSettings.INSTANCE.shouldKeepLocalFile();

      // The size is 5 MiB (5,242,880 bytes) when log size is reduced or the marker exists, and 20
      // MiB (20,971,520 bytes) otherwise.
      int maxLogSize = (UrlGlobals.reduceLogSize || isALogRec) ? 5 * 1024 * 1024 : 20 * 1024 * 1024;
      com.ss.android.agilelogger.a_2.a_3 builder = new com.ss.android.agilelogger.a_2.a_3(context)
          .a(maxLogSize)
          .b(2 * 1024 * 1024)
          .b(true)
          .a(true);

      if (akeepLocalFile) {
        String alogPath = UrlGlobals.appDirName + File.separator + "log/";
        builder.a(
            new AppFilePath.Builder("alog",
                alogPath,
                AppFilePath.ParentPath.EXTERNAL)
                .build(ServiceLocator.getService(AppInfoProvider.class).getContext())
                .getAbsolutePath());
      }

      if (isALogRec) {
        ALog.a(2);
        ALog.a(true);
      } else {
        if (!AlogReleaseSetup.isApplied()) {
          // The isApplied guard means the release setup is applied at most once, even if this
          // action runs again.
          AlogReleaseSetup.apply();
        }
        ALog.a(false);
      }
      ALog.a(Logger.class.getCanonicalName());
      ALog.a(builder.a());
      // The flag is set before notifying, so listeners that check initialized see true.
      initialized = true;
      AlogReadyNotifier.notifyReady();

      m.a(ALog.a.i(),
          () -> closeLog(),
          new com.bytedance.crash.a.b());
      return true;
    }

    private static void closeLog() {
      ALog.b();
      ALog.d();
    }


    @Override
    public String getName() {
      return "ALogInitAction";
    }

    public boolean isAlogEnabled(String key) {
      try {
        // Returns true only if Downloads/local_debug/<localDebugDirName>/$setting exists. Any
        // exception, such as from storage access, yields false.
        File alogSettingsDir = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "local_debug/" + UrlGlobals.localDebugDirName + "/$setting");
        return alogSettingsDir.exists();
      } catch (Exception ignored) {
      }
      return false;
    }
  }
}

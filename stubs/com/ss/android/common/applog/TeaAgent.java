// Stands in for the AppLog SDK's TeaAgent (not rebuilt): getHeaderCopy() gives a copy of the header
// that the SDK sends with its requests, built from the device, the app and the AppLog stand-in.
package com.ss.android.common.applog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.ss.android.framework.statistic.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class TeaAgent {
  private static volatile Context sContext;

  /** The app context that the header reads the app's name and version from. */
  public static void init(Context context) {
    sContext = context == null ? null : context.getApplicationContext();
  }

  /** A new header object each call; null before a context is known. */
  public static JSONObject getHeaderCopy() {
    Context context = sContext;
    if (context == null) {
      return null;
    }
    JSONObject header = new JSONObject();
    try {
      String uuid = AppLog.getUuid(context);
      header.put("device_id", uuid);
      header.put("install_id", uuid);
      header.put("openudid", AppLog.getAndroidId(context, true));
      header.put("app_name", context.getPackageName());
      try {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        header.put("version_code", info.versionCode);
        header.put("version_name", info.versionName);
      } catch (Exception ignored) {
        // the package manager does not know the app
      }
      header.put("os_version", Build.VERSION.RELEASE);
      header.put("device_platform", "android");
      header.put("device_type", Build.MODEL);
      header.put("language", Locale.getDefault().getLanguage());
      header.put("region", Locale.getDefault().getCountry());
    } catch (JSONException e) {
      return null;
    }
    return header;
  }
}

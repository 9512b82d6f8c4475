// Stands in for the splash ad SDK's ResourceHelper (not rebuilt): the SDK's strings and the files
// it downloads for an ad. Videos live in the app's cache under splash_ad/, named by their id.
package com.ss.android.ad.splash.utils;

import android.content.Context;

import com.ss.android.ad.splash.core.model.SplashAdVideoInfo;
import com.ss.android.framework.AppHolder;

import java.io.File;

public class ResourceHelper {

  private static Context context() {
    return AppHolder.appContext;
  }

  /** A string of the app's resources, or "" before the app is up. */
  public static String getString(int resId) {
    Context context = context();
    return context == null ? "" : context.getString(resId);
  }

  /** The folder of the downloaded splash files. */
  public static String getSplashAdCacheDir() {
    Context context = context();
    if (context == null) {
      return null;
    }
    return new File(context.getCacheDir(), "splash_ad").getAbsolutePath();
  }

  /** The local path of the video's file, or null when the video is not downloaded. */
  public static String getVideoPath(SplashAdVideoInfo videoInfo) {
    if (videoInfo == null || videoInfo.getVideoId() == null || videoInfo.getVideoId().isEmpty()) {
      return null;
    }
    String dir = getSplashAdCacheDir();
    if (dir == null) {
      return null;
    }
    File file = new File(dir, videoInfo.getVideoId());
    return file.exists() ? file.getAbsolutePath() : null;
  }

  /** The SDK's decoding of encrypted ad images is not rebuilt: the stand-in decodes nothing. */
  public static byte[] decrypt(String keyName, String encodedData) {
    return null;
  }
}

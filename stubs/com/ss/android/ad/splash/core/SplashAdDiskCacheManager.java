// Stands in for the splash ad SDK's disk cache manager (not rebuilt): collects the files of ads
// that are gone and deletes them when asked.
package com.ss.android.ad.splash.core;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SplashAdDiskCacheManager {
  private static final SplashAdDiskCacheManager INSTANCE = new SplashAdDiskCacheManager();

  private final List<File> mToDelete = new ArrayList<>();

  public static SplashAdDiskCacheManager getInstance() {
    return INSTANCE;
  }

  /** Marks folderPath/filePath for deletion; empty parts are ignored. */
  public synchronized void addDeleteFilePath(String folderPath, String filePath) {
    if (folderPath == null || folderPath.isEmpty() || filePath == null || filePath.isEmpty()) {
      return;
    }
    File file = new File(folderPath, filePath);
    if (!mToDelete.contains(file)) {
      mToDelete.add(file);
    }
  }

  /** Deletes the marked files; returns how many were removed. */
  public synchronized int deleteMarkedFiles() {
    int removed = 0;
    for (File file : mToDelete) {
      if (file.delete()) {
        removed++;
      }
    }
    mToDelete.clear();
    return removed;
  }

  /** Deletes the files of ads that are gone. */
  public void tryClearSplashAdDiskCache() {
    deleteMarkedFiles();
  }
}

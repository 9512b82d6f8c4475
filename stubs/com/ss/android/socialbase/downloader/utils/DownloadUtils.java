// Stands in for the socialbase downloader SDK (com.ss.android.socialbase.downloader), which no registry serves:
// file helpers of the downloader.
package com.ss.android.socialbase.downloader.utils;

import java.io.File;

public final class DownloadUtils {
  private DownloadUtils() {}

  /** Whether the file name exists in the folder; with checkSize, only a non-empty file counts. */
  public static boolean isFileExist(String dir, String name, boolean checkSize) {
    if (dir == null || name == null || name.isEmpty()) {
      return false;
    }
    File file = new File(dir, name);
    return file.isFile() && (!checkSize || file.length() > 0);
  }
}

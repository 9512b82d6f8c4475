// Stands in for the socialbase downloader SDK (com.ss.android.socialbase.downloader), which no registry serves:
// a download's listener; each step does nothing unless overridden.
package com.ss.android.socialbase.downloader.listener;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public abstract class AbsDownloadListener {
  public void onStart(DownloadInfo downloadInfo) {}

  public void onProgress(DownloadInfo downloadInfo) {}

  public void onSuccess(DownloadInfo downloadInfo) {}

  public void onFailed(DownloadInfo downloadInfo, BaseException e) {}
}

/*
 * Starts video downloads for the UI through one lazily created instance. tryDownloadVideoByUrl
 * checks connectivity, may show a no-network notice or a mobile-data confirmation, and hands off
 * to startDownload. startDownload calls the download service if it is bound and alive, or else
 * binds it and lets the connection callback run the download from request fields it saved. Every
 * attempt with a non-null event helper ends by reporting a success flag and accumulated error text
 * to VideoDownloadMonitor. The class also resolves direct download URLs and maps downloader or
 * cache status codes to FILEDOWNLOADSTATUS.
 */
package com.ss.android.buzz.videodowload;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.article.share.base.ShareConfigHolder;
import com.ss.android.application.article.video.VideoServiceBinder;
import com.ss.android.application.article.video.api.IVideoDownloadService;
import com.ss.android.application.article.video.api.IVideoDownloadUtils;
import com.ss.android.application.article.video.download.DownloadServiceConnector;
import com.ss.android.application.article.video.download.VideoCacheManager;
import com.ss.android.application.article.video.monitor.VideoDownloadMonitor;
import com.ss.android.article.master.id.R;
import com.ss.android.bean.event.VideoDownloadEvent;
import com.ss.android.buzz.BuzzSharedPrefModel;
import com.ss.android.buzz.video.VideoCoreModel;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.framework.statistic.event.StatEvents;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.uilib.dialog.UiAlertDialog;
import com.ss.android.utils.ErrorReporter;
import com.ss.android.utils.kit.string.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class VideoDownloadUtilsImpl implements IVideoDownloadUtils {

  /**
   * volatile lets the double-checked locking in getInstance publish a fully constructed object to
   * other threads.
   */
  private static volatile VideoDownloadUtilsImpl instance;
  /**
   * Set by onServiceConnected and cleared by onServiceDisconnected; a null or dead service makes
   * startDownload bind again.
   */
  IVideoDownloadService videoDownloadService;
  private ServiceConnection serviceConnection;
  /**
   * The pending request, written by startDownload (eventParamHelper by tryDownloadVideoByUrl) and
   * read by onServiceConnected. Each call overwrites them, so if several binds are in flight, the
   * callback downloads the latest request.
   */
  String videoUrl;
  String videoTitle;
  VideoCoreModel.Position position;
  EventParamHelper eventParamHelper;
  /**
   * Reset at the start of each tryDownloadVideoByUrl call. Failure texts are appended without
   * separators, for example "VideoDownloadService DeadVideoDownloader Null".
   */
  private Boolean downloadSuccess;
  private String errorLog = "";
  /**
   * Starts true, so the first mobile-data download asks for confirmation. Once the user confirms,
   * it stays false for the life of the singleton, and later mobile-data downloads go straight to
   * startDownload.
   */
  boolean allowNonWifiDownload = true;
  private String errorMessage = "";

  public static VideoDownloadUtilsImpl getInstance() {
    if (instance == null) {
      synchronized (VideoDownloadUtilsImpl.class) {
        if (instance == null) {
          instance = new VideoDownloadUtilsImpl();
        }
      }
    }
    return instance;
  }

  /**
   * One ServiceConnection is created here and reused for every bind made by startDownload.
   */
  private VideoDownloadUtilsImpl() {
    downloadSuccess = true;
    serviceConnection = new ServiceConnection() {
      @Override public void onServiceConnected(ComponentName name, IBinder service) {
        // Binders of any other type are ignored, so no download runs and videoDownloadService
        // keeps its previous value.
        if (service instanceof VideoServiceBinder) {
          VideoDownloadUtilsImpl.this.videoDownloadService = ((VideoServiceBinder) service)
              .getService();

          // The downloader must be set before download is called so that this request already uses
          // VideoDownloadManager when the config flag is on.
          if (BuzzSharedPrefModel.INSTANCE.getBuzzVideoDownloaderConfig().getValue()
              .getEnableVideoDownloader()) {
            VideoDownloadUtilsImpl.this.videoDownloadService.setDownloader(VideoDownloadManager.instance);
          }

          // The callback receives none of the request, so it uses the fields that startDownload
          // stored before binding.
          VideoDownloadUtilsImpl.this.videoDownloadService.download(videoUrl, videoTitle, position,
              eventParamHelper);
        }
      }

      @Override public void onServiceDisconnected(ComponentName name) {
        VideoDownloadUtilsImpl.this.videoDownloadService = null;
      }
    };
  }

  @Override public void tryDownloadVideoByUrl(final Activity activity, final String url,
      final String title, final EventParamHelper eventParamHelper, final VideoCoreModel.Position position) {
    // Clears the result state left by the previous attempt on this shared instance.
    downloadSuccess = true;
    errorLog = "";
    this.eventParamHelper = eventParamHelper;
    // A null helper ends the call before any dialog, download or monitor report.
    if (this.eventParamHelper == null) {
      ErrorReporter
          .report(new IllegalStateException("mEventParamHelper NULL in tryDownloadVideoByUrl"));
      return;
    }

    // There are three paths. With no network, only an informational dialog is shown and nothing
    // downloads. On a non-Wi-Fi network, if confirmation is still required, the user chooses in a
    // dialog. Otherwise the download starts at once.
    if (!NetworkUtils.isNetworkAvailable(activity)) {
      try {
        createNoNetworkDialog(activity, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        }).show();
      } catch (Exception e) {
        // Any failure to build or show the dialog is recorded in the report instead of
        // propagating.
        this.downloadSuccess = false;
        this.errorLog += "NetworkErrorDialog Crash";
        ErrorReporter.report(new IllegalStateException(e.getMessage()));
      }

    } else if (NetworkUtils.getNetworkType(activity) != NetworkUtils.NetworkType.WIFI && allowNonWifiDownload) {
      try {
        final String downloadUrl = url;
        createNonWifiDialog(activity, new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                StatEvents.DialogClick nonWifiDownloadWindowClicked = new StatEvents.DialogClick();
                nonWifiDownloadWindowClicked.mAlertId = "non_wifi_download_window";
                nonWifiDownloadWindowClicked.choose = "yes";
                EventTracker.onEvent(activity, nonWifiDownloadWindowClicked);

                // Cleared before starting so this confirmation also covers every later mobile-data
                // download.
                allowNonWifiDownload = false;
                startDownload(activity, downloadUrl, title, eventParamHelper, position);
              }
            }, new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                StatEvents.DialogClick nonWifiDownloadWindowClicked = new StatEvents.DialogClick();
                nonWifiDownloadWindowClicked.mAlertId = "non_wifi_download_window";
                nonWifiDownloadWindowClicked.choose = "no";
                EventTracker.onEvent(activity, nonWifiDownloadWindowClicked);

                // Declining posts "4g_deny" on the default EventBus so other parts of the app can
                // react.
                EventBus.getDefault()
                    .post(new VideoDownloadEvent("4g_deny"));
              }
            }

        ).show();

        // The show event is tracked only after show() returns; if it throws, the catch runs
        // instead.
        StatEvents.DialogShow nonWifiDownloadWindowShow = new StatEvents.DialogShow();
        nonWifiDownloadWindowShow.mAlertId = "non_wifi_download_window";
        EventTracker.onEvent(activity, nonWifiDownloadWindowShow);
      } catch (Exception e) {
        this.downloadSuccess = false;
        this.errorLog += "NetworkStatusDialog Crash";
        ErrorReporter.report(new IllegalStateException(e.getMessage()));
      }

    } else {
      startDownload(activity, url, title, eventParamHelper, position);
    }

    // These checks run right after dispatch and before any asynchronous bind completes. If the
    // service was never bound (null), neither check fires and success stays true, so the flag only
    // records failures seen at this point.
    if (videoDownloadService != null && !videoDownloadService.isAlive()) {
      this.downloadSuccess = false;
      this.errorLog += "VideoDownloadService Dead";
    }
    if (videoDownloadService != null && videoDownloadService.getDownloader() == null) {
      this.downloadSuccess = false;
      this.errorLog += "VideoDownloader Null";
    }
    // The monitor gets a placeholder key instead of null when no url was passed.
    String key = url == null ? "Key Null" : url;

    // position.name() requires a non-null position here, even on the no-network path where
    // position is otherwise unused.
    VideoDownloadMonitor.INSTANCE.reportDownloadResult(this.eventParamHelper, downloadSuccess, errorLog, key, position.name());
  }

  void startDownload(final Activity activity, final String url,
      final String title, final EventParamHelper eventParamHelper, final VideoCoreModel.Position position) {

    this.videoUrl = url;
    this.videoTitle = title;

    this.position = position;

    // A live service downloads immediately. Otherwise binding is requested, and the download
    // happens later in onServiceConnected.
    if (videoDownloadService != null && videoDownloadService.isAlive()) {
      videoDownloadService.download(url, title, position, eventParamHelper);
    } else {
      DownloadServiceConnector.INSTANCE.bindService(activity, serviceConnection);
    }
  }

  @Override public String getDirectDownloadUrl(String url) {
    String logoName = ShareConfigHolder.getInstance().shareSettings.getValue().share_video_direct_logo_name;

    // If either the url or the configured logo name is empty, the method returns null and leaves
    // errorMessage unchanged.
    if (!StringUtils.isEmpty(url)
        && !StringUtils.isEmpty(logoName)) {
      // Cleared before the attempt so that errorMessage reflects only this call's exception, if
      // any.
      setErrorMessage("");
      try {
        return ServiceLocator.getService(NetworkClient.class).getDirectUrl(url,
            logoName, 0);
      } catch (Exception e) {
        setErrorMessage(e.getMessage());
        ErrorReporter.report(new IllegalStateException(e));
      }
    }
    return null;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  @Override public IVideoDownloadUtils.FILEDOWNLOADSTATUS getDownloadStatus(String url) {
    int code;
    // With the downloader enabled, its status is asked first, and a 0 from it falls back to the
    // cache manager. For example, if the downloader reports 0 and the cache reports 2, the result
    // is FULL_DOWNLOAD. Any code other than 1 or 2 maps to NONE_DOWNLOAD.
    if (BuzzSharedPrefModel.INSTANCE.getBuzzVideoDownloaderConfig().getValue()
        .getEnableVideoDownloader()) {
      code = VideoDownloadManager.instance.getDownloadStatus(url);
      if (code == 0) {
        code = VideoCacheManager.getInstance().getFileStatus(url, true);
      }
    } else {
      code = VideoCacheManager.getInstance().getFileStatus(url, true);
    }

    // 2: fully downloaded, 1: partially downloaded
    switch (code) {
      case 2:
        return FILEDOWNLOADSTATUS.FULL_DOWNLOAD;
      case 1:
        return FILEDOWNLOADSTATUS.PARTIAL_DOWNLOAD;
      default:
        return FILEDOWNLOADSTATUS.NONE_DOWNLOAD;
    }
  }

  /**
   * The positive button carries downloadListener and the negative button carries cancelListener;
   * the caller relies on this pairing for its yes and no tracking.
   */
  private Dialog createNonWifiDialog(Context context,
      DialogInterface.OnClickListener downloadListener,
      DialogInterface.OnClickListener cancelListener) {
    UiAlertDialog.Builder b = new UiAlertDialog.Builder(context);
    b.setTitle(context.getString(R.string.video_download_dialog_title));
    b.setMessage(context.getString(R.string.video_download_dialog_content));
    b.setNegativeButton(context.getResources().getText(R.string.cancel), cancelListener);
    b.setPositiveButton(context.getResources().getText(R.string.video_download_download), downloadListener);
    b.setCancelable(true);

    return b.create();
  }

  /**
   * Has a single confirm button; in its only use, the listener just dismisses the dialog.
   */
  private Dialog createNoNetworkDialog(Context context,
      DialogInterface.OnClickListener downloadListener) {
    UiAlertDialog.Builder b = new UiAlertDialog.Builder(context);
    b.setTitle(context.getString(R.string.video_download_dialog_title));
    b.setMessage(context.getString(R.string.video_download_tip_under_no_connenction));
    b.setConfirmButton(context.getResources().getText(R.string.confirm), downloadListener);
    b.setCancelable(true);

    return b.create();
  }
}

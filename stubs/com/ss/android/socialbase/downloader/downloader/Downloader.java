// Stands in for the socialbase downloader SDK (com.ss.android.socialbase.downloader), which no registry serves:
// with(context) builds a download that download() starts. The file is fetched with OkHttp on a
// background thread into savePath/name (through a .tmp file), retried up to retryCount times; the
// listener hears progress, success and failure on the main thread. Chunked downloads are not
// rebuilt: the chunk strategy is asked and the file still comes in one stream.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.listener.AbsDownloadListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Downloader {
  private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
  private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
  private static final OkHttpClient CLIENT = new OkHttpClient();
  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  private final Context context;
  private String url;
  private String name;
  private String savePath;
  private boolean onlyWifi;
  private int retryCount;
  private ChunkCountCalculator chunkStrategy;
  private AbsDownloadListener listener;

  private Downloader(Context context) {
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
  }

  public static Downloader with(Context context) {
    return new Downloader(context);
  }

  public Downloader url(String url) { this.url = url; return this; }

  public Downloader name(String name) { this.name = name; return this; }

  public Downloader savePath(String savePath) { this.savePath = savePath; return this; }

  public Downloader onlyWifi(boolean onlyWifi) { this.onlyWifi = onlyWifi; return this; }

  public Downloader retryCount(int retryCount) { this.retryCount = retryCount; return this; }

  public Downloader chunkStrategy(ChunkCountCalculator strategy) { this.chunkStrategy = strategy; return this; }

  public Downloader mainThreadListener(AbsDownloadListener listener) { this.listener = listener; return this; }

  /** Starts the download and returns its id. */
  public int download() {
    final DownloadInfo info = new DownloadInfo(NEXT_ID.getAndIncrement(), name, url, savePath);
    EXECUTOR.execute(() -> run(info));
    return info.getId();
  }

  private void run(DownloadInfo info) {
    if (onlyWifi && !onWifi()) {
      post(() -> listener.onFailed(info, new BaseException(1001, "not on wifi")));
      return;
    }
    post(() -> listener.onStart(info));
    BaseException last = null;
    for (int attempt = 0; attempt <= Math.max(0, retryCount); attempt++) {
      try {
        fetch(info);
        post(() -> listener.onSuccess(info));
        return;
      } catch (IOException e) {
        last = new BaseException(1000, e);
      }
    }
    final BaseException error = last;
    post(() -> listener.onFailed(info, error));
  }

  private void fetch(DownloadInfo info) throws IOException {
    if (url == null || name == null || savePath == null) {
      throw new IOException("url, name and save path are needed");
    }
    File dir = new File(savePath);
    if (!dir.isDirectory() && !dir.mkdirs()) {
      throw new IOException("cannot make " + savePath);
    }
    File tmp = new File(dir, name + ".tmp");
    try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
      ResponseBody body = response.body();
      if (!response.isSuccessful() || body == null) {
        throw new IOException("HTTP " + response.code());
      }
      long total = body.contentLength();
      info.setTotalBytes(total);
      if (chunkStrategy != null) {
        chunkStrategy.calculateChunkCount(total);
      }
      long done = 0;
      byte[] buffer = new byte[16 * 1024];
      try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(tmp)) {
        int n;
        while ((n = in.read(buffer)) != -1) {
          out.write(buffer, 0, n);
          done += n;
          info.setCurBytes(done);
          if (total > 0 && done < total) {
            post(() -> listener.onProgress(info));
          }
        }
      }
      if (total <= 0) {
        info.setTotalBytes(done);
      }
    }
    File target = new File(dir, name);
    if (!tmp.renameTo(target)) {
      tmp.delete();
      throw new IOException("cannot save " + target);
    }
  }

  private boolean onWifi() {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo active = cm != null ? cm.getActiveNetworkInfo() : null;
    return active != null && active.isConnected() && active.getType() == ConnectivityManager.TYPE_WIFI;
  }

  private void post(Runnable r) {
    if (listener != null) {
      MAIN.post(r);
    }
  }
}

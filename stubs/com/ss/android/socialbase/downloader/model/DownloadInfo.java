// Stands in for the socialbase downloader SDK (com.ss.android.socialbase.downloader), which no registry serves:
// what one download is and how far it has come.
package com.ss.android.socialbase.downloader.model;

public class DownloadInfo {
  private final int id;
  private final String name;
  private final String url;
  private final String savePath;
  private volatile long curBytes;
  private volatile long totalBytes;

  public DownloadInfo(int id, String name, String url, String savePath) {
    this.id = id;
    this.name = name;
    this.url = url;
    this.savePath = savePath;
  }

  public int getId() { return id; }

  public String getName() { return name; }

  public String getUrl() { return url; }

  public String getSavePath() { return savePath; }

  public long getCurBytes() { return curBytes; }

  public void setCurBytes(long curBytes) { this.curBytes = curBytes; }

  public long getTotalBytes() { return totalBytes; }

  public void setTotalBytes(long totalBytes) { this.totalBytes = totalBytes; }
}

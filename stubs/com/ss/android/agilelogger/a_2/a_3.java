// Stands in for the agile logger SDK's config builder (ALog), which is not rebuilt. It keeps the
// sizes, flags and directory that ALog is given.
package com.ss.android.agilelogger.a_2;

import android.content.Context;

import java.io.File;

public class a_3 {

  private final Context context;
  private int maxDirSize;
  private int perSize;
  private boolean compress;
  private boolean encrypt;
  private String logDir;

  public a_3(Context context) {
    this.context = context;
  }

  /** The largest size of all log files, in bytes. */
  public a_3 a(int maxDirSize) {
    this.maxDirSize = maxDirSize;
    return this;
  }

  /** The size of one log file, in bytes. */
  public a_3 b(int perSize) {
    this.perSize = perSize;
    return this;
  }

  public a_3 b(boolean compress) {
    this.compress = compress;
    return this;
  }

  public a_3 a(boolean encrypt) {
    this.encrypt = encrypt;
    return this;
  }

  /** The folder that log files go to; the app's files folder when none is given. */
  public a_3 a(String logDir) {
    this.logDir = logDir;
    return this;
  }

  public Config a() {
    String dir = logDir;
    if (dir == null && context != null) {
      dir = new File(context.getFilesDir(), "alog").getAbsolutePath();
    }
    return new Config(dir, maxDirSize, perSize, compress, encrypt);
  }

  /** A built config. */
  public static class Config {
    public final String logDir;
    public final int maxDirSize;
    public final int perSize;
    public final boolean compress;
    public final boolean encrypt;

    Config(String logDir, int maxDirSize, int perSize, boolean compress, boolean encrypt) {
      this.logDir = logDir;
      this.maxDirSize = maxDirSize;
      this.perSize = perSize;
      this.compress = compress;
      this.encrypt = encrypt;
    }

    /** The folder that the log files are written to. */
    public String i() {
      return logDir;
    }
  }
}

// Stands in for the crash SDK's (npth) collector of ALog files, which is not rebuilt: it lists the
// log files that a crash report would take along.
package com.bytedance.crash.a;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class b {

  /** The files of the log folder, newest last. */
  public List<File> a(String logDir) {
    List<File> files = new ArrayList<>();
    File[] found = logDir == null ? null : new File(logDir).listFiles();
    if (found != null) {
      for (File f : found) {
        if (f.isFile()) {
          files.add(f);
        }
      }
      files.sort((x, y) -> Long.compare(x.lastModified(), y.lastModified()));
    }
    return files;
  }
}

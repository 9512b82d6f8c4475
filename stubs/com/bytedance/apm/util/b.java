// Stands in for the APM SDK's memory util `util.b` (not rebuilt): d(context) the process's total
// memory (PSS) and e(context) its native heap, both in bytes, read from the system.
package com.bytedance.apm.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Process;

public class b {
  /** The process's total PSS in bytes; 0 when the system does not tell. */
  public static long d(Context context) {
    try {
      ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      if (am != null) {
        Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[] {Process.myPid()});
        if (infos != null && infos.length > 0 && infos[0] != null) {
          return infos[0].getTotalPss() * 1024L;
        }
      }
    } catch (RuntimeException ignored) {
      // the system service is not there
    }
    return 0L;
  }

  /** The native heap in use, in bytes. */
  public static long e(Context context) {
    return Debug.getNativeHeapAllocatedSize();
  }
}

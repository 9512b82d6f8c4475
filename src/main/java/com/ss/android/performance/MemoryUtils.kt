package com.ss.android.performance

import android.app.ActivityManager
import android.content.Context
import android.util.Pair

/**
 * Memory figures of the process and the device, in bytes.
 */
object MemoryUtils {
    /** The Java heap: first what is in use, second the most the heap may grow to. */
    @JvmStatic
    fun getJavaMemoryInfo(): Pair<Long, Long> {
        val runtime = Runtime.getRuntime()
        return Pair(runtime.totalMemory() - runtime.freeMemory(), runtime.maxMemory())
    }

    /** The device's total memory; 0 when the system does not tell. */
    @JvmStatic
    fun getDeviceMemory(context: Context): Long {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return 0L
        val info = ActivityManager.MemoryInfo()
        am.getMemoryInfo(info)
        return info.totalMem
    }
}

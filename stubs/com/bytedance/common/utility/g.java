// Stand-in for the company's common utility library: its logger (obfuscated), writing to android.util.Log at the
// level UtilityLogger sets: d() debug, b() info, c() warning, a(t) an unexpected error.
package com.bytedance.common.utility;

import android.util.Log;

public final class g {

    private g() {
    }

    public static void d(String tag, String msg) {
        if (UtilityLogger.isLoggable(Log.DEBUG)) {
            Log.d(tag, msg);
        }
    }

    public static void c(String tag, String msg) {
        if (UtilityLogger.isLoggable(Log.WARN)) {
            Log.w(tag, msg);
        }
    }

    public static void c(String tag, String msg, Throwable t) {
        if (UtilityLogger.isLoggable(Log.WARN)) {
            Log.w(tag, msg, t);
        }
    }

    public static void b(String tag, String msg) {
        if (UtilityLogger.isLoggable(Log.INFO)) {
            Log.i(tag, msg);
        }
    }

    /** Reports a state that should not happen. */
    public static void a(Throwable t) {
        if (UtilityLogger.isLoggable(Log.ERROR)) {
            Log.e("Logger", t == null ? "null" : t.getMessage(), t);
        }
    }
}

// Stand-in for the company's common utility library: the log level of its logger g (android.util.Log levels:
// 2 VERBOSE ... 6 ERROR); messages below it are dropped.
package com.bytedance.common.utility;

import android.util.Log;

public final class UtilityLogger {

    private static volatile int logLevel = Log.WARN;

    private UtilityLogger() {
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    static boolean isLoggable(int level) {
        return level >= logLevel;
    }
}

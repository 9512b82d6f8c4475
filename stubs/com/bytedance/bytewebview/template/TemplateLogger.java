// Stands in for the ByteWebView SDK's com.bytedance.bytewebview.template.TemplateLogger (not served): the
// template module's log, written to android.util.Log.
package com.bytedance.bytewebview.template;

import android.util.Log;

final class TemplateLogger {
    private TemplateLogger() {
    }

    static void i(String tag, String message) {
        Log.i(tag, message);
    }

    static void e(String tag, String message) {
        Log.e(tag, message);
    }
}

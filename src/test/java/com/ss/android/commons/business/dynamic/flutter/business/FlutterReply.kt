package com.ss.android.commons.business.dynamic.flutter.business

import android.os.Looper
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Shadows

/** Keeps every reply a method-channel call gets. */
class FlutterReply : MethodChannel.Result {
    val replies = mutableListOf<Pair<String, Any?>>()

    override fun success(result: Any?) {
        replies.add("success" to result)
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        replies.add("error" to errorCode)
    }

    override fun notImplemented() {
        replies.add("notImplemented" to null)
    }

    /** Runs the main looper until a reply came (replies made off the main thread come through it). */
    fun await(): FlutterReply {
        val end = System.currentTimeMillis() + 10_000
        while (replies.isEmpty() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return this
    }
}

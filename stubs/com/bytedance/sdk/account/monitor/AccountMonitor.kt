// Stand-in for the account SDK's monitor (com.bytedance.sdk.account.monitor), which reports account events
// to the maker's monitoring: here each event is kept in memory and written to the log.
package com.bytedance.sdk.account.monitor

import android.util.Log

object AccountMonitor {
    class Event(val platform: String?, val name: String, val success: Boolean, val errorCode: Int, val errorMsg: String?)

    private val kept = java.util.concurrent.CopyOnWriteArrayList<Event>()

    /** The events reported so far. */
    val events: List<Event> get() = kept

    @JvmStatic
    fun onEvent(platform: String?, name: String, success: Boolean, errorCode: Int, errorMsg: String?) {
        kept.add(Event(platform, name, success, errorCode, errorMsg))
        Log.i("AccountMonitor", "$name platform=$platform success=$success error=$errorCode $errorMsg")
    }
}

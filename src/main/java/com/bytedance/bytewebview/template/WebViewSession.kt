/*
 * Holds one WebView session's state, timestamps and private counters; reset() restores idle
 * defaults, and state must be assigned before any read, or the read throws.
 */
package com.bytedance.bytewebview.template

class WebViewSession {

    /**
     * WebView 状态
     */
    @set:Synchronized
    lateinit var state: WebViewState

    var startTime: Long = 0L

    var endTime: Long = 0L

    private var lastEventTime: Long = 0L

    private var paused: Boolean = false

    private var ready: Boolean = false

    private var errorCount: Int = 0

    private var concurrency: Int = 0

    private var priority: Int = 0

    /**
     * 重置会话状态
     */
    fun reset() {
        state = WebViewState.IDLE
        startTime = 0
        endTime = 0
        lastEventTime = 0
        paused = false
        ready = false
        // Reset sets concurrency and priority to 1, not the initial 0.
        concurrency = 1
        priority = 1
        errorCount = 0
    }

    companion object
}

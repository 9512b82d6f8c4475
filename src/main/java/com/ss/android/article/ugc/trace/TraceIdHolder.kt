package com.ss.android.article.ugc.trace

/**
 * Holds the trace id of the current user flow (a post being made, a search), so that the requests that the
 * flow makes can carry it as trace_id and the server can join them. Empty when no flow is traced.
 */
object TraceIdHolder {

    @Volatile
    private var traceId: String = ""

    @JvmStatic
    fun getTraceId(): String = traceId

    @JvmStatic
    fun setTraceId(id: String?) {
        traceId = id ?: ""
    }

    /** Starts a new flow with a fresh id and gives it. */
    @JvmStatic
    fun newTraceId(): String = java.util.UUID.randomUUID().toString().also { traceId = it }

    @JvmStatic
    fun clear() {
        traceId = ""
    }
}

package com.ss.android.article.ugc.trace

/** The post flow's trace ids, under the name the bridges use; [TraceIdHolder] holds the current one. */
object UgcTrace {
    /** Starts a new post flow and gives its trace id. */
    @JvmStatic
    fun newTraceId(): String = TraceIdHolder.newTraceId()
}

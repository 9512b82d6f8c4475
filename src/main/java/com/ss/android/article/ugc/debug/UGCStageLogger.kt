package com.ss.android.article.ugc.debug

import android.util.Log
import java.util.ArrayDeque

/**
 * Logs the stages of UGC processes, for debugging uploads: each entry goes to the log and is kept
 * in memory (the last [MAX_ENTRIES]) for a debug page or a report.
 */
object UGCStageLogger {
    private const val LOG_TAG = "UGCStage"
    const val MAX_ENTRIES = 200

    private val entries = ArrayDeque<Entry>()

    data class Entry(
        val time: Long,
        val tag: String?,
        val from: String?,
        val stage: UGCProcessStage?,
        val status: UGCStageStatus,
        val errorCode: Int?,
        val message: String?,
        val detail: String?
    )

    /** Collects one entry; the status is Success unless set. */
    class StageBuilder {
        private var tag: String? = null
        private var from: String? = null
        private var stage: UGCProcessStage? = null
        private var status: UGCStageStatus = UGCStageStatus.Success
        private var errorCode: Int? = null
        private var message: String? = null
        private var detail: String? = null

        fun setTag(tag: String?) = apply { this.tag = tag }

        /** The source of the entry: its name, or the simple class name of any other object. */
        fun setFrom(from: Any?) = apply {
            this.from = when (from) {
                null -> null
                is String -> from
                else -> from.javaClass.simpleName
            }
        }

        fun setStage(stage: UGCProcessStage?) = apply { this.stage = stage }

        fun setStatus(status: UGCStageStatus) = apply { this.status = status }

        fun setErrorCode(errorCode: Int?) = apply { this.errorCode = errorCode }

        fun setMessage(message: String?) = apply { this.message = message }

        fun setDetail(detail: String?) = apply { this.detail = detail }

        fun build(): Entry = Entry(System.currentTimeMillis(), tag, from, stage, status, errorCode, message, detail)
    }

    @JvmStatic
    fun log(block: StageBuilder.() -> Unit) {
        val entry = StageBuilder().apply(block).build()
        synchronized(entries) {
            entries.addLast(entry)
            while (entries.size > MAX_ENTRIES) entries.removeFirst()
        }
        val text = "[${entry.tag ?: entry.from}] ${entry.stage} ${entry.status}" +
            (entry.errorCode?.let { " code=$it" } ?: "") +
            (entry.message?.let { " $it" } ?: "") +
            (entry.detail?.let { " ($it)" } ?: "")
        if (entry.status == UGCStageStatus.Fail) Log.w(LOG_TAG, text) else Log.d(LOG_TAG, text)
    }

    /** The kept entries, oldest first. */
    @JvmStatic
    fun entries(): List<Entry> = synchronized(entries) { entries.toList() }

    @JvmStatic
    fun clear() = synchronized(entries) { entries.clear() }
}

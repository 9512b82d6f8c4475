package com.ss.android.article.ugc.upload

import android.os.Parcelable
import android.os.SystemClock
import com.ss.android.article.ugc.bean.UgcEventExtras
import com.ss.android.article.ugc.trace.TraceIdHolder
import com.ss.android.article.ugc.upload.publishinfo.UgcPublishInfo
import org.json.JSONObject
import java.util.UUID

/**
 * One post on its way to the server: the media to upload ([uploadInfo]: a UgcImageUploadInfo or a
 * UgcVideoUploadInfo), what to publish with it ([publishInfo]) and the event parameters. The upload
 * service moves [status] on and fills the error fields or [publishResp].
 */
class UgcUploadTask(
    taskId: String,
    val uploadInfo: Parcelable,
    val publishInfo: UgcPublishInfo,
    val eventExtras: UgcEventExtras
) {
    /** The event parameters given as a JSON object. */
    constructor(taskId: String, uploadInfo: Parcelable, publishInfo: UgcPublishInfo, eventExtras: JSONObject) :
        this(taskId, uploadInfo, publishInfo, UgcEventExtras(eventExtras))

    /** "0" (or blank) asks for a new id. */
    val taskId: String = if (taskId.isBlank() || taskId == "0") UUID.randomUUID().toString() else taskId

    /**
     * Sent as the publish request's trace_id so that server logs can be matched: the held trace id of
     * the user flow, or a new one when no flow is traced.
     */
    val traceId: String = TraceIdHolder.getTraceId().ifEmpty { UUID.randomUUID().toString() }

    /** [SystemClock.elapsedRealtime] when the task was made; the result event reports the duration. */
    /** The key that follows the task through its changes: its id. */
    val key: String
        get() = taskId

    val startTime: Long = SystemClock.elapsedRealtime()

    @Volatile
    var status: UgcUploadStatus = UgcUploadStatus.WAITING

    /** 0 to 100. */
    @Volatile
    var progress: Int = 0

    var publishResp: UgcPublishResp? = null

    /** "none" while nothing failed, else the stage that failed ("upload", "publish", ...). */
    var errorStage: String = "none"

    var errorCode: String? = "none"

    var errorMessage: String? = null

    fun fail(stage: String, code: String?, message: String?) {
        errorStage = stage
        errorCode = code
        errorMessage = message
        status = UgcUploadStatus.FAILED
    }

    fun finish(resp: UgcPublishResp) {
        publishResp = resp
        progress = 100
        status = UgcUploadStatus.FINISHED
    }

    override fun toString(): String =
        "UgcUploadTask(taskId=$taskId, status=$status, progress=$progress, uploadInfo=$uploadInfo, " +
            "publishInfo=$publishInfo, errorStage=$errorStage, errorCode=$errorCode)"
}

package com.ss.android.article.ugc.quicksend.publish

import com.ss.android.article.ugc.quicksend.model.PublishTask
import com.ss.android.article.ugc.upload.UgcPublishResp
import org.json.JSONObject

/**
 * Hears how the quick-send queue's posts end (a service; PublishReporterImpl reports them as
 * events). Not the same as upload.PublishListener, which hears that a publish starts.
 */
interface PublishListener {
    /** Sends one event with its parameters and extra JSON. */
    fun reportEvent(tagName: String, map: Map<String, Any?>?, extraJson: JSONObject?, isNeedLog: Boolean)

    /** The server answered the publish request. */
    fun reportPublishResult(publishEntity: PublishTask, resp: UgcPublishResp)

    /** The task failed at [errorStage] ("upload", "publish") with the code and text given. */
    fun reportPublishError(
        publishEntity: PublishTask,
        exceptionCode: Int,
        errorString: String,
        errorStage: String,
        detailInfo: String?
    )

    /** The task failed: the same as [reportPublishError]. */
    fun onError(publishEntity: PublishTask, exceptionCode: Int, errorString: String, errorStage: String, detailInfo: String? = null) =
        reportPublishError(publishEntity, exceptionCode, errorString, errorStage, detailInfo)

    /** The post is published. */
    fun reportPublishSuccess(publishEntity: PublishTask, resp: UgcPublishResp)
}

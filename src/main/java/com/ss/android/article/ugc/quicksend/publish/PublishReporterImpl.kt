/*
 * Builds and sends the "ugc_post_result" analytics event for a quick-send publish, for both
 * success and failure. Each public report method starts from the shared base map made by
 * buildPublishParams, adds either the response fields or the error fields, parses the task's
 * logExtra into a JSON extra, and passes the result to reportEvent. The event is still sent when
 * logExtra cannot be parsed, just with a null extra.
 */
package com.ss.android.article.ugc.quicksend.publish

import com.ss.android.application.app.permission.AppPermissionUtils
import com.ss.android.article.ugc.bean.TopicUtils
import com.ss.android.article.ugc.depend.UgcDependencyService
import com.ss.android.article.ugc.quicksend.model.PublishTask
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.service.PrivilegeUtils
import org.json.JSONObject
import kotlin.math.max

class PublishReporterImpl : PublishListener {
    /**
     * Forwards tag, params and extra JSON to the shared event logger, always with false as the
     * final flag.
     */
    override fun reportEvent(
        tagName: String,
        map: Map<String, Any?>?,
        extraJson: JSONObject?,
        isNeedLog: Boolean
    ) {
        UgcDependencyService.getInstance().eventLogger().logEvent(tagName, map, extraJson, false)
    }

    /**
     * Produces the same event as reportPublishSuccess, built the same way.
     */
    override fun reportPublishResult(
        publishEntity: PublishTask,
        resp: UgcPublishResp
    ) {
        val successParams =
            buildPublishParams(publishEntity).also { params ->
                addResponseFields(params, resp)
            }

        // If logExtra is not a parseable JSON object, the event goes out with a null extra instead
        // of throwing.
        val logInfo = try {
            JSONObject(publishEntity.publishModel.logExtra)
        } catch (e: Exception) {
            null
        }

        reportEvent(
            "ugc_post_result",
            successParams,
            logInfo, true
        )
    }

    override fun reportPublishError(
        publishEntity: PublishTask,
        exceptionCode: Int,
        errorString: String,
        errorStage: String,
        detailInfo: String?
    ) {
        val failParams =
            buildPublishParams(publishEntity).also { params ->
                addErrorFields(
                    params, exceptionCode,
                    errorString, errorStage
                )
            }

        // detailInfo is the only field that this method adds after the error fields, and only when
        // it is non-null.
        detailInfo?.let {
            failParams["detailInfo"] = it
        }

        val logInfo = try {
            JSONObject(publishEntity.publishModel.logExtra)
        } catch (e: Exception) {
            null
        }

        reportEvent(
            "ugc_post_result",
            failParams,
            logInfo, true
        )
    }

    /**
     * The params carry result "success", and the error keys are filled with success placeholders,
     * so success and failure events share one key set.
     */
    override fun reportPublishSuccess(
        publishEntity: PublishTask,
        resp: UgcPublishResp
    ) {
        val successParams =
            buildPublishParams(publishEntity).also { params ->
                addResponseFields(params, resp)
            }

        val logInfo = try {
            JSONObject(publishEntity.publishModel.logExtra)
        } catch (e: Exception) {
            null
        }

        reportEvent(
            "ugc_post_result",
            successParams,
            logInfo, true
        )
    }

    /**
     * With no publishInfo, only login_status, use_quick_upload and duration are set. With
     * publishInfo, post, privilege, rich-content and location fields are added as well.
     */
    private fun buildPublishParams(publishEntity: PublishTask): MutableMap<String, Any?> {
        val params = mutableMapOf<String, Any?>().apply {
            set("login_status", 1)
            set("use_quick_upload", 1)
            set("duration", max(0L, System.currentTimeMillis() - publishEntity.publishModel.createTime))
        }

        publishEntity.publishModel.publishInfo?.let { postInfo ->
            with(params) {
                set("title", postInfo.title)
                set("topic_id", TopicUtils.topicIds(postInfo.richContents))

                val postPermissionInfo = postInfo.permission
                // A missing permission object becomes an empty string rather than a privilege
                // name.
                val postReplyControl =
                    postPermissionInfo?.let { PrivilegeUtils.privilegeName(it.commentPrivilege) } ?: ""
                set("comment_privilege", postReplyControl)
                set("view_privilege", postPermissionInfo?.let { PrivilegeUtils.privilegeName(it.viewPrivilege) } ?: "")

                // allow_share is 1 only when sharePermission equals 1. It is 0 for any other value
                // or when the permission info is null.
                val shareDisabled = postPermissionInfo?.sharePermission == 1
                set("allow_share", if (shareDisabled) 1 else 0)
                set("self_topic_cnt", TopicUtils.selfTopicCount(postInfo.richContents))
                set("mention_count", TopicUtils.mentionCount(postInfo.richContents))
                set("topic_id", TopicUtils.topicIds(postInfo.richContents))
                set("link_cnt", TopicUtils.linkCount(postInfo.richContents))

                set("is_broadcast", postInfo.broadcastInfo.isBroadcast)

                set("media_cnt", publishEntity.publishModel.mediaItems.size)

                set("mention_uid", postInfo.richContents.filter { it.isMention }.joinToString(",") { "${it.userId}" })

                set("location", if (postInfo.gpsInfo != null) 1 else 0)
                set("POI", if (postInfo.poi != null) 1 else 0)
                set("location_permission", if (AppPermissionUtils.isPermissionGranted(4)) 1 else 0)
                set("location_string", postInfo.gpsInfo?.locationData?.name ?: "")
                set(
                    "allow_nearby",
                    if (postPermissionInfo?.nearbyPermission == 1) 1 else 0
                )
            }
        }
        return params
    }

    /**
     * Add success part fields
     * */
    private fun addResponseFields(
        params: MutableMap<String, Any?>,
        resp: UgcPublishResp
    ): MutableMap<String, Any?> {
        // The error_code, error_stage and error_msg keys are set to placeholder values here so
        // that a success row has the same keys as a failure row.
        params.apply {
            set("result", "success")
            set("error_code", "success")
            set("error_stage", "none")
            set("error_msg", "success")
            set("post_gid", resp.groupId)
            set("x-tt-logid", resp.logId)
        }
        return params
    }

    /**
     * Add fail part fields
     * */
    private fun addErrorFields(
        params: MutableMap<String, Any?>,
        exceptionCode: Int,
        errorString: String,
        errorStage: String
    ): MutableMap<String, Any?> {
        params.apply {
            set("result", "fail")
            set("error_msg", errorString)
            set("error_stage", errorStage)
            set("error_code", exceptionCode.toString())
        }
        return params
    }
}

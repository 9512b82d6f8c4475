/*
 * Builds parameter maps for compile errors and upload tasks and passes them to the event logger
 * that UgcDependency supplies. Record and result reports both start from buildBaseParams.
 * reportPostResult then adds timing, mention, location, effect and outcome keys to that map. Edit
 * publishes are sent to a separate event with a small map of their own. A result event is logged
 * only when a task has finished, or has failed with a known stage and code.
 */
package com.ss.android.article.ugc.event

import android.os.SystemClock
import android.text.TextUtils
import com.ss.android.application.app.permission.AppPermissionUtils
import com.ss.android.article.ugc.bean.TopicUtils
import com.ss.android.article.ugc.depend.UgcDependency
import com.ss.android.article.ugc.extra.UgcExtra
import com.ss.android.article.ugc.upload.UgcUploadStatus
import com.ss.android.article.ugc.upload.UgcUploadTask
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcVideoPublishInfo
import com.ss.android.article.ugc.upload.service.PrivilegeUtils
import com.ss.android.article.ugc.upload.uploadinfo.UgcImageUploadInfo
import com.ss.android.article.ugc.upload.uploadinfo.UgcVideoUploadInfo
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.GsonProvider

/**
 * Holds no state of its own; only reportPostResult writes back into a task, adding entries to its
 * eventExtras params.
 */
object UgcEventReporter {

    private const val EVENT_NAME_POST_RECORD = "ugc_post_record"
    private const val EVENT_NAME_POST_RESULT = "ugc_post_result"
    private const val EVENT_NAME_POST_EDIT_PUBLISH_RESULT = "ugc_post_edit_publish_result"

    fun reportCompileError(e: Throwable?, save: Boolean, isMv: Boolean) {
        val event = UgcDependency.get().eventLogger()
        // Save and non-save compile failures use two separate event names, and the save name only
        // adds _save.
        val eventName = if (!save)
            "rd_ve_video_compile_error"
        else
            "rd_ve_video_compile_error_save"
        event.logEvent(eventName,
            mutableMapOf<String, Any?>().apply {
                // A null throwable still produces an event, with placeholder text for the message
                // and the trace.
                put("error_msg", e?.message ?: "null exception")
                put("error_trace", e?.let {
                    DimensionUtils.getStackTrace(e)
                } ?: "null stack trace")
                put("is_mv", if (isMv) "true" else "false")
            },
            null as org.json.JSONObject?)
    }

    fun reportPostRecord(
        task: UgcUploadTask) {
        // A record event carries only the base parameters, with the task's extra params passed as
        // the third argument.
        val params = buildBaseParams(task)

        UgcDependency.get().eventLogger().logEvent(EVENT_NAME_POST_RECORD, params, task.eventExtras.params)
    }

    @Suppress("LongMethod", "ComplexMethod")
    fun reportPostResult(
        task: UgcUploadTask) {

        val publishInfo1 = task.publishInfo

        // An edit publish of either media kind takes the edit result path and skips every key
        // built below.
        if (publishInfo1 is UgcImagesPublishInfo && publishInfo1.isEditPublish ||
            publishInfo1 is UgcVideoPublishInfo && publishInfo1.isEditPublish) {
            reportEditPublishResult(task)
            return
        }

        val publishInfo = task.publishInfo
        val params = buildBaseParams(task)

        val startTime = task.startTime

        // The duration is measured against SystemClock.elapsedRealtime. A start time that is not
        // positive gives 0, and max keeps the result from going negative: a start of 5000 with a
        // current time of 4000 still reports 0.
        if (startTime > 0) {
            params["duration"] = Math.max(0, SystemClock.elapsedRealtime() - task.startTime)
        } else {
            params["duration"] = 0
        }
        params["self_topic_cnt"] = TopicUtils.getSelfTopicCount(publishInfo.titleRichContents)
        params["mention_count"] = TopicUtils.getMentionCount(publishInfo.titleRichContents)
        params["topic_id"] = TopicUtils.getTopicId(publishInfo.titleRichContents)
        params["link_cnt"] = TopicUtils.getLinkCount(publishInfo.titleRichContents)
        params["is_broadcast"] = task.publishInfo.broadcastInfo.isBroadcast

        // A video upload counts as one item and an image upload counts its images, so three images
        // give a media_cnt of 3; any other upload type throws, and no event is sent.
        params["media_cnt"] = when (val uploadInfo = task.uploadInfo) {
            is UgcVideoUploadInfo -> 1
            is UgcImageUploadInfo -> uploadInfo.images.size
            else -> throw RuntimeException("unknown uploadInfo: $uploadInfo")
        }

        val postResp = task.publishResp
        if (postResp != null) {
            postResp.logId?.let {
                params["x-tt-logid"] = it
            }
        }

        // Mention uids are joined with commas, so mentions 12 and 34 become 12,34; with no
        // mentions the value is an empty string.
        params["mention_uid"] = publishInfo.titleRichContents
            .filter { it.isMention }
            .joinToString(",") { it.uid.toString() }

        // Only video and image publish infos carry effects; any other type gives null, which Gson
        // writes as the JSON text null.
        val effects = when (publishInfo) {
            is UgcVideoPublishInfo -> publishInfo.veEffects
            is UgcImagesPublishInfo -> publishInfo.veEffects
            else -> null
        }

        params["location"] = if (publishInfo.gpsInfo != null) 1 else 0
        params["POI"] = if (publishInfo.poi != null) 1 else 0

        params["location_permission"] =
            if (AppPermissionUtils.hasPermission(4)) 1 else 0
        params["location_string"] = publishInfo.gpsInfo?.locationData?.address ?: ""
        // allow_nearby is 1 only when the value is exactly 1; a missing group permission counts as
        // 0.
        params["allow_nearby"] = if (publishInfo.groupPermission?.allowNearby == 1) 1 else 0

        val uploadInfo = task.uploadInfo
        val videoInfo = uploadInfo as? UgcVideoUploadInfo
        // Video dimensions go into the task's extra params instead of params, so they reach the
        // logger as the third argument and stay on the task.
        if (videoInfo != null) {
            val extra = task.eventExtras
            extra.params["video_width"] = videoInfo.width
            extra.params["video_height"] = videoInfo.height
        }

        val jsonEffects = GsonProvider.getDefaultGson().toJson(effects?.map {
            // A null effect type or id is sent as an empty string.
            EffectEventBean(it.type ?: "", it.id ?: "")
        })
        params["effect_list"] = jsonEffects

        // The task status decides whether anything is logged. A finished task gets success values
        // and an END_TIME stamp in its extras. A deleted task returns silently. A failure needs an
        // error stage other than none and a non-empty error code other than none. Any other status
        // also returns without logging.
        if (task.status == UgcUploadStatus.FINISHED) {
            task.eventExtras.params[UgcExtra.END_TIME.key] = System.currentTimeMillis()

            params["result"] = "success"
            params["error_code"] = "success"
            params["error_stage"] = "none"
            params["error_msg"] = "success"
            params["post_gid"] = task.publishResp?.groupId ?: 0L
        } else if (task.status == UgcUploadStatus.DELETED) {
            return
        } else if (task.errorStage != "none" && !TextUtils.isEmpty(task.errorCode) && "none" != task.errorCode) {

            val code = task.errorCode

            params["result"] = "fail"
            params["error_code"] = code
            params["error_stage"] = task.errorStage
            params["error_msg"] = task.errorMessage ?: ""
        } else {
            return
        }

        UgcDependency.get().eventLogger().logEvent(EVENT_NAME_POST_RESULT, params, task.eventExtras.params, true)
    }

    private fun reportEditPublishResult(task: UgcUploadTask) {
        // If either media kind lacks the edit extra or its article, the report ends with no event.
        val article = when (val publishInfo = task.publishInfo) {
            is UgcImagesPublishInfo -> publishInfo.ugcEditPostExtraParams?.article
            is UgcVideoPublishInfo -> publishInfo.ugcEditPostExtraParams?.article
            else -> null
        } ?: return

        mutableMapOf<String, Any?>().also { params ->
            params["group_id"] = article.groupId.toString()
            params["article_class"] = article.mArticleClass ?: ""

            // is_wtt is 1 for the client types listed and 0 for all others, so 50 gives 1 and 55
            // gives 0.
            params["is_wtt"] = when (article.clientType) {
                47, 48, 49, 50, 51, 52, 53, 54, 56 -> 1
                else -> 0
            }.toString()

            // Repost fields are added only for client types 54 and 56; a missing repost article
            // gives a root_gid of 0.
            if (listOf(54, 56).contains(article.clientType)) {
                params["repost_level"] = article.mRepostLevel.toString()
                params["root_gid"] = (article.mRepostArticle?.groupId ?: 0).toString()
            }

            // Any status other than FINISHED counts as fail here, including deleted.
            params["result"] = if (task.status == UgcUploadStatus.FINISHED) "success" else "fail"

            UgcDependency.get().eventLogger()
                .logEvent(EVENT_NAME_POST_EDIT_PUBLISH_RESULT, params, null as org.json.JSONObject?, true)
        }
    }

    private fun buildBaseParams(task: UgcUploadTask): MutableMap<String, Any?> {
        val publishInfo = task.publishInfo
        return mutableMapOf<String, Any?>().also { params ->
            params["login_status"] = 1
            params["title"] = publishInfo.title
            params["topic_id"] = TopicUtils.getTopicId(publishInfo.titleRichContents)
            // With no group permission, both privilege keys are empty strings and allow_share is
            // 0.
            params["comment_privilege"] = publishInfo.groupPermission?.let { PrivilegeUtils.toPrivilegeName(it.commentPrivilege) }
                ?: ""
            params["view_privilege"] = publishInfo.groupPermission?.let { PrivilegeUtils.toPrivilegeName(it.viewPrivilege) }
                ?: ""
            params["allow_share"] = if (publishInfo.groupPermission?.allowShare == 1) 1 else 0
        }
    }
}

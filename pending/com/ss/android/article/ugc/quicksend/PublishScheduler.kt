package com.ss.android.article.ugc.quicksend

import android.util.Log
import androidx.lifecycle.LiveData
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.article.ugc.debug.PublishStageSource
import com.ss.android.article.ugc.debug.UGCProcessStage
import com.ss.android.article.ugc.debug.UGCStageLogger
import com.ss.android.article.ugc.debug.UGCStageStatus
import com.ss.android.article.ugc.depend.UgcDependencyService
import com.ss.android.article.ugc.quicksend.db.PublishTaskDao
import com.ss.android.article.ugc.quicksend.model.PublishTask
import com.ss.android.article.ugc.quicksend.model.TaskStatusHolder
import com.ss.android.article.ugc.quicksend.publish.TopicCreator
import com.ss.android.article.ugc.quicksend.utils.toByteArray
import com.ss.android.article.ugc.service.VeService
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcVideoPublishInfo
import com.ss.android.framework.statistic.event.StatEvent
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.livedata.asObservable
import com.ss.android.utils.livedata.observeWhile
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class PublishScheduler(private val dao: PublishTaskDao) {

    companion object {
        private object StartStageLogger : (UGCStageLogger.StageBuilder) -> Unit {
            override fun invoke(builder: UGCStageLogger.StageBuilder) {
                builder.setFrom(PublishStageSource)
                builder.setStage(UGCProcessStage.Start)
            }
        }

        private object EndStageLogger : (UGCStageLogger.StageBuilder) -> Unit {
            override fun invoke(builder: UGCStageLogger.StageBuilder) {
                builder.setFrom(PublishStageSource)
                builder.setStage(UGCProcessStage.End)
            }
        }

        private class FailStageLogger(private val ugcResp: UgcPublishResp?) :
            (UGCStageLogger.StageBuilder) -> Unit {
            override fun invoke(builder: UGCStageLogger.StageBuilder) {
                builder.setFrom(PublishStageSource)
                // A failure is logged as the End stage with Fail status, not as a separate stage.
                builder.setStage(UGCProcessStage.End)
                builder.setStatus(UGCStageStatus.Fail)
                builder.setErrorCode(ugcResp?.errorCode)
                // With no response, the error code is null and the detail ends in "null_null".
                builder.setDetail("publish fail ${ugcResp?.message}_${ugcResp?.errorCode}")
            }
        }
    }

    class InconsistentEntityStatistic : StatEvent() {
        override fun getTagName(): String? = "rd_publish_entity_inconsistant"
    }

    // Keeps observing while the task's stage stays active; a null task stops it
    private suspend fun LiveData<PublishTask?>.attachObserver() {
        asObservable()
            .observeWhile { task ->
                if (task == null) {
                    return@observeWhile false
                }
                // Each emitted task gets its own coroutine on the common executor.
                GlobalScope.launch(ThreadPools.getCommonExecutor()) {
                    observeTaskCoroutine(task)
                }
                // This check runs after the launch, so the task that leaves the active stage is
                // still handled once before observing stops.
                return@observeWhile task.parcelableStage.isActive()
            }
    }

    private suspend fun onTaskPreUploading(task: PublishTask) {
        var newInfo: ByteArray? = null
        val publishInfo = task.params.publishInfo();

        val newRichSpans  = publishInfo?.richSpans?.map { richContent ->
            val word = richContent.text
            val topicId = richContent.topicId
            // A null topicId counts as 1, so only spans with non-null text and an explicit id of
            // zero or less get a topic created.
            if ((topicId?:1) <= 0 && word != null) {
                val result = TopicCreator.createTopic(
                    word,
                    "",
                    task.params.commonParams
                )
                if (result.isSuccess) {
                    Log.d("publish", "====jdoe successfully create topic $word ${result.topicId}")
                    richContent.copy(
                        topicId = result.topicId
                    )
                } else {
                    // If creation fails, the original span is kept and publishing goes on with the
                    // unresolved id.
                    richContent
                }
            } else {
                richContent
            }
        }

        // newInfo stays null when spans are missing or empty, or when the task is neither images
        // nor video; the stored content is then left as it was.
        if (!newRichSpans.isNullOrEmpty()) {
            if (task.params.isImages()) {
                newInfo = (publishInfo as UgcImagesPublishInfo).copy(
                    richSpans = newRichSpans
                ).toByteArray()
            } else if (task.params.isVideo()) {
                newInfo = (publishInfo as UgcVideoPublishInfo).copy(
                    richSpans = newRichSpans
                ).toByteArray()
            }
        }

        log("onTaskPreuploading")
        // Only the stage is reset and the content swapped; every other param carries over.
        val newStage = TaskStatusHolder.create()
        val newParams = task.params
            .copy(
                content = newInfo ?: task.params.content
            )
        val newEntity = task.copy(params = newParams, parcelableStage = newStage)
        dao.update(newEntity)

        if (task.params.isVideo()) {
            // The preload is launched and not awaited, so this returns once the entity is saved. A
            // task without a videoId skips the preload.
            GlobalScope.launch(
                UgcDependencyService.UgcDependency.get().coroutineConfig().workContext()
            ) {
                val videoId = task.params.videoId
                if (videoId != null) {
                    ServiceLocator.getService(VeService::class.java)
                        .loadAsync(task.params.commonParams, videoId)
                }
            }
        }
    }
}

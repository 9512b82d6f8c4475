package com.ss.android.article.ugc.quicksend

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.bd.i18n.lib.slowboat.core.SlowBoatSchedulerException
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
import com.ss.android.article.ugc.quicksend.publish.PublishListener
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.UgcUploadTask
import com.ss.android.article.ugc.upload.publish.UgcPublishStep
import com.ss.android.article.ugc.upload.task.UgcTaskFactory
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcVideoPublishInfo
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatEvent
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.kit.Logger
import com.ss.android.utils.livedata.asObservable
import com.ss.android.utils.livedata.observeWhile
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The quick-send queue: watches the stored tasks and moves each through its stages (pending,
 * created, scheduled, uploading, uploaded, publishing, then failed or published), one step per
 * stored stage, so that a restarted app goes on where it stopped. Started by [clearAllTasks].
 */
internal class PublishScheduler(internal val dao: PublishTaskDao) {

    companion object {
        private const val TAG = "publishScheduler"

        /** An upload that failed without a code of its own. */
        const val UPLOAD_ERROR = 888001

        /** A publish that failed without a code of its own. */
        const val PUBLISH_ERROR = 888003

        /** A task whose post cannot be read back. */
        const val INVALID_TASK = 888004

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

    /** The ids of the tasks whose rows are watched. */
    val taskIds: MutableSet<Long> = Collections.newSetFromMap(ConcurrentHashMap<Long, Boolean>())

    private val taskMap = ConcurrentHashMap<Long, PublishProgressMediator>()

    /** The tasks whose upload was started in this process and has not been followed by a later stage. */
    private val uploadingIds: MutableSet<Long> = Collections.newSetFromMap(ConcurrentHashMap<Long, Boolean>())

    /** The uploads done in this process, with their server ids, until the publish stage stores them. */
    private val uploaded = ConcurrentHashMap<Long, UgcUploadTask>()

    private val started = AtomicBoolean(false)

    fun getDao(): PublishTaskDao = dao

    /** The progress of the uploads running now, by task id. */
    fun getTaskMap(): MutableMap<Long, PublishProgressMediator> = taskMap

    fun logMessage(message: String) {
        Logger.d(TAG, message)
    }

    /**
     * Starts the queue the first time (it drops the published tasks and watches the others); later
     * calls drop the tasks published since.
     */
    fun clearAllTasks() {
        if (started.compareAndSet(false, true)) {
            GlobalScope.launch(ThreadPools.getMainDispatcher()) { SchedulerLoopLambda(this@PublishScheduler)() }
        } else {
            GlobalScope.launch(ThreadPools.getCommonExecutor()) { dao.cleanUp() }
        }
    }

    /** Stores [task] as a new task of the queue; its id. Blocks on the database. */
    fun queue(task: PublishTask): Long = dao.insert(task)

    /** Drops the stored tasks whose post cannot be read back, each reported as inconsistent. */
    fun dropInvalidTasks() {
        dao.getTasks().filter { it.toUploadTask() == null }.forEach {
            logMessage("drop invalid task $it")
            EventTracker.send(InconsistentEntityStatistic())
            dao.delete(it)
        }
    }

    /** Sends the tasks uploaded before the app stopped back to upload: their server ids were not stored yet. */
    fun reScheduleTasks() {
        dao.getTasks().filter { it.stage.code == TaskStatusHolder.CODE_UPLOAD_SUCCESS }.forEach {
            dao.update(it.copy(stage = TaskStatusHolder.scheduled()))
        }
    }

    /** Watches the row of one task and runs its stages until it fails or is published. */
    suspend fun observeProgress(liveData: LiveData<PublishTask?>) {
        liveData.attachObserver()
    }

    private suspend fun observeTaskCoroutine(task: PublishTask) {
        AttachObserverCoroutine(this, task).run()
    }

    /** Stage 0: creates the post's new topics; the task is then created (stage 1). */
    suspend fun onTaskPending(task: PublishTask) {
        withContext(ThreadPools.getCommonExecutor()) { onTaskPreUploading(task) }
    }

    /** Stage 1: a video post waits for the video service; then the task is scheduled to upload (stage 2). */
    suspend fun scheduleTask(task: PublishTask) {
        UGCStageLogger.log(StartStageLogger)
        if (task.params.isVideo()) {
            ServiceLocator.getServiceOrNull(VeService::class.java)?.awaitReady()
        }
        withContext(ThreadPools.getCommonExecutor()) { dao.update(task.copy(stage = TaskStatusHolder.scheduled())) }
    }

    /**
     * Stages 2 and 3: uploads the post's media, unless its upload runs already in this process (a
     * stored stage 3 of a restarted app uploads again). The upload's outcome moves the task on.
     */
    suspend fun onTaskUploading(task: PublishTask) {
        if (!uploadingIds.add(task.id)) {
            return
        }
        val upload = task.toUploadTask()
            ?: throw PublishManagerException(INVALID_TASK, "invalid_task", PublishManagerException.STAGE_UPLOAD)
        UGCStageLogger.log(UploadStartDebugLambda)
        val status = PublishUploadLiveData()
        GlobalScope.launch(ThreadPools.getMainDispatcher()) { UploadStatusObserveLambda(status)() }
        AddToUploadProgressMapCoroutine(this, task, PublishProgressMediator(status)).run()
        GlobalScope.launch(ThreadPools.getCommonExecutor()) { status.postValue(upload(task, upload)) }
    }

    private fun upload(task: PublishTask, upload: UgcUploadTask): PublishUploadStatus {
        val step = ServiceLocator.getServices(UgcTaskFactory::class.java).asSequence().mapNotNull { it.create(upload) }.firstOrNull()
        if (step == null) {
            UGCStageLogger.log(UnsupportedTypeDebugLambda(task))
            return PublishUploadStatus.PublishFailStatus(UPLOAD_ERROR, "unsupported_type")
        }
        return try {
            val dependency = UgcDependencyService.getInstance()
            if (step.upload(dependency.getContext(), dependency.getUploadClient())) {
                uploaded[task.id] = upload
                PublishUploadStatus.PublishSuccessStatus(upload)
            } else {
                PublishUploadStatus.PublishFailStatus(UPLOAD_ERROR, upload.errorCode ?: "upload_failed")
            }
        } catch (e: SlowBoatSchedulerException) {
            UGCStageLogger.log(SlowBootUploadErrorDebugLambda(e))
            PublishUploadStatus.PublishFailStatus(UPLOAD_ERROR, e.javaClass.simpleName)
        } catch (e: Throwable) {
            UGCStageLogger.log(ThrowableUploadErrorDebugLambda(e))
            PublishUploadStatus.PublishFailStatus(UPLOAD_ERROR, e.javaClass.simpleName)
        }
    }

    /** Stage 4: stores the media's server ids and moves on to publish (stage 5); without them, uploads again. */
    suspend fun onTaskPostUploading(task: PublishTask) {
        uploadingIds.remove(task.id)
        val upload = uploaded.remove(task.id)
        val next = upload?.let { task.withUploaded(it).copy(stage = TaskStatusHolder.publishing()) }
            ?: task.copy(stage = TaskStatusHolder.scheduled())
        withContext(ThreadPools.getCommonExecutor()) { dao.update(next) }
    }

    /** Stage 5: sends the publish request; the task is published (stage 7), else it fails. */
    suspend fun onTaskPublishing(task: PublishTask) {
        val upload = task.toUploadTask()
            ?: throw PublishManagerException(INVALID_TASK, "invalid_task", PublishManagerException.STAGE_PUBLISHING)
        val resp = withContext(ThreadPools.getCommonExecutor()) {
            ServiceLocator.getServices(UgcPublishStep::class.java).asSequence().mapNotNull { it.publish(upload) }.firstOrNull()
        }
        if (resp == null || resp.errorMessage != null) {
            UGCStageLogger.log(FailStageLogger(resp))
            throw PublishManagerException(resp?.errorCode ?: PUBLISH_ERROR, resp?.errorMessage ?: "no_publisher",
                PublishManagerException.STAGE_PUBLISHING)
        }
        ServiceLocator.getServiceOrNull(PublishListener::class.java)?.reportPublishSuccess(task, resp)
        withContext(ThreadPools.getCommonExecutor()) { dao.update(task.copy(stage = TaskStatusHolder.success())) }
    }

    /** Stage 6: the task failed (its error is reported where it happened). */
    fun notifyTaskFail(task: PublishTask) {
        uploadingIds.remove(task.id)
        logMessage("task ${task.id} failed: ${task.stage}")
    }

    /** Stage 7: the post is published; its row goes at the next clean-up. */
    fun notifyTaskSuccess(task: PublishTask) {
        UGCStageLogger.log(EndStageLogger)
        logMessage("task ${task.id} published")
    }

    /** How an upload goes: on (with its progress), done, or failed with a code and text. */
    sealed class PublishUploadStatus {
        open val isSuccess: Boolean get() = false

        open val isFailure: Boolean get() = false

        data class PublishProgressStatus(val progress: Int) : PublishUploadStatus()

        class PublishSuccessStatus(val task: UgcUploadTask) : PublishUploadStatus() {
            override val isSuccess: Boolean get() = true
        }

        data class PublishFailStatus(val errorCode: Int, val errorString: String) : PublishUploadStatus() {
            override val isFailure: Boolean get() = true
        }
    }

    /** The status of one upload as the uploader posts it. */
    class PublishUploadLiveData : MutableLiveData<PublishUploadStatus>()

    /** An upload's status as the scheduler watches it (what its [PublishUploadLiveData] posts). */
    class PublishProgressMediator(source: PublishUploadLiveData) : MediatorLiveData<PublishUploadStatus>() {
        init {
            addSource(source) { value = it }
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

        logMessage("onTaskPreuploading")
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

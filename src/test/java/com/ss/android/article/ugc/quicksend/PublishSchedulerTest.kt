/*
 * Runs PublishScheduler against an in-memory Room publish database and follows each task's stored
 * stage. Each test queues or inserts tasks through the same PublishDao and calls clearAllTasks,
 * which in these tests starts the scheduler's pass over stored tasks. It then polls the DAO with
 * awaitTask until the stored stage settles. The image path points at no file, so the uploads these
 * tests start end in PublishScheduler.UPLOAD_ERROR, which exposes the failure path. A fresh
 * database per test keeps stored rows from carrying over.
 */
package com.ss.android.article.ugc.quicksend

import android.os.Looper
import androidx.room.Room
import com.ss.android.article.ugc.bean.UgcEventExtras
import com.ss.android.article.ugc.quicksend.db.PublishDao
import com.ss.android.article.ugc.quicksend.db.UgcPublishDatabase
import com.ss.android.article.ugc.quicksend.model.PublishTask
import com.ss.android.article.ugc.quicksend.model.TaskStatusHolder
import com.ss.android.article.ugc.trace.TraceIdHolder
import com.ss.android.article.ugc.upload.UgcUploadTask
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import com.ss.android.article.ugc.upload.uploadinfo.UgcImageUploadInfo
import com.ss.android.article.ugc.upload.uploadinfo.UgcImageUploadItem
import com.ss.android.framework.statistic.AppLog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PublishSchedulerTest {
    private lateinit var db: UgcPublishDatabase
    private lateinit var dao: PublishDao

    @Before
    fun setUp() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), UgcPublishDatabase::class.java)
            .allowMainThreadQueries().build()
        dao = db.getPublishDao()
    }

    @After
    fun tearDown() {
        db.close()
    }

    /** An image post whose image has no server uri yet, so it has to be uploaded. */
    private fun imagePost(): PublishTask = PublishTask.from(
        UgcUploadTask(
            "0",
            UgcImageUploadInfo(listOf(UgcImageUploadItem("/sdcard/photo.jpg", 10, 20, "image/jpeg"))),
            UgcImagesPublishInfo("hello", emptyList(), LongArray(0)),
            UgcEventExtras()
        )
    )!!

    /**
     * Polls the DAO until done accepts the stored task or ten seconds pass. Each round first idles
     * the main looper so work the scheduler posted there runs, then reads the row afresh. A null
     * task is passed to done too, which lets a caller wait for a row to be deleted. On timeout,
     * fail throws with the last stored state, so the trailing null only satisfies the return type.
     */
    private fun awaitTask(id: Long, done: (PublishTask?) -> Boolean): PublishTask? {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val task = dao.getTask(id)
            if (done(task)) return task
            Thread.sleep(20)
        }
        fail("task $id did not reach the expected state: ${dao.getTask(id)}")
        return null
    }

    @Test
    fun queuedPostGoesThroughItsStagesAndAFailedUploadIsStoredAndReported() {
        val scheduler = PublishScheduler(dao)
        // queue stores the task and returns its row id, the key awaitTask polls on.
        val id = scheduler.queue(imagePost())
        scheduler.clearAllTasks()

        val task = awaitTask(id) { it?.stage?.isFailed == true }!!
        // the image file is not there: the upload stage fails with its code
        assertEquals(PublishScheduler.UPLOAD_ERROR, task.stage.errorCode)
        // Failure leaves the stored upload list as it was queued.
        assertEquals(listOf("/sdcard/photo.jpg"), task.uploadItems)
        val event = AppLog.getEvents().last { it.name == "ugc_post_result" }.params
        assertEquals("upload", event.getString("error_stage"))
        // The reported message is the stage name, an underscore and the stored error string.
        assertEquals("upload_${task.stage.errorString}", event.getString("error_msg"))
    }

    @Test
    fun taskStoppedWhileUploadingUploadsAgainAfterARestart() {
        // Writing the row directly with the uploading stage stands for a task stored mid-upload
        // before a restart; no scheduler has seen it yet.
        val id = dao.insert(imagePost().copy(stage = TaskStatusHolder.uploading()))
        PublishScheduler(dao).clearAllTasks()

        // a stored stage 3 is resumed: the upload runs again (and fails here, its file not being there)
        val task = awaitTask(id) { it?.stage?.code != TaskStatusHolder.CODE_UPLOADING }!!
        assertEquals(TaskStatusHolder.CODE_FAIL, task.stage.code)
        assertEquals(PublishScheduler.UPLOAD_ERROR, task.stage.errorCode)
    }

    @Test
    fun aPostOfATracedFlowIsPublishedUnderTheFlowsTraceId() {
        // newTraceId opens a traced flow on the shared TraceIdHolder, and a task converted with
        // toUploadTask while it is open takes that id.
        val flow = TraceIdHolder.newTraceId()
        try {
            assertEquals(flow, imagePost().toUploadTask()!!.traceId)
        } finally {
            // Clearing in finally keeps this flow's id from reaching later code that reads the
            // same holder.
            TraceIdHolder.clear()
        }
    }

    @Test
    fun startDropsPublishedAndUnreadableTasksAndKeepsFailedOnes() {
        val published = dao.insert(imagePost().copy(stage = TaskStatusHolder.success()))
        // A stored type of "poem" with no content cannot be read back into a post.
        val unreadable = dao.insert(PublishTask(0L, PublishTask.Params("poem", null)))
        val failed = dao.insert(imagePost().copy(stage = TaskStatusHolder.fail(3, "timeout")))
        PublishScheduler(dao).clearAllTasks()

        // The test waits on this row alone and then expects the succeeded row to be gone as well.
        awaitTask(unreadable) { it == null }
        assertNull(dao.getTask(published))
        val kept = dao.getTask(failed)
        assertNotNull(kept)
        // The kept stage equals a freshly built fail(3, "timeout"), so the stored code and string
        // pass through the start unchanged.
        assertEquals(TaskStatusHolder.fail(3, "timeout"), kept!!.stage)
    }
}

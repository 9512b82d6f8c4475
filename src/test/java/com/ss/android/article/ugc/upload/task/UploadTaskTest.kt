/*
 * Checks how an upload task is picked and run. Each registered UgcTaskFactory is asked in turn,
 * and the first non-null task wins. Image items that already carry a server uri finish without the
 * UploadClient, a video upload goes through it, and upload info of no known kind yields no task.
 * UgcUploadServiceImpl turns that last case into a failed status with its own error code.
 */
package com.ss.android.article.ugc.upload.task

import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.article.ugc.bean.UgcEventExtras
import com.ss.android.article.ugc.publish.images.ImageUploadTask
import com.ss.android.article.ugc.publish.video.VideoTask
import com.ss.android.article.ugc.upload.UgcUploadStatus
import com.ss.android.article.ugc.upload.UgcUploadTask
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import com.ss.android.article.ugc.upload.service.UgcUploadServiceImpl
import com.ss.android.article.ugc.upload.service.UploadClient
import com.ss.android.article.ugc.upload.uploadinfo.UgcImageUploadInfo
import com.ss.android.article.ugc.upload.uploadinfo.UgcImageUploadItem
import com.ss.android.article.ugc.upload.uploadinfo.UgcVideoUploadInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UploadTaskTest {
    private val info = UgcImagesPublishInfo("t", emptyList(), LongArray(0))

    /**
     * Returns null when every factory declines, as for a plain Bundle.
     */
    private fun make(uploadInfo: android.os.Parcelable) = ServiceLocator.getServices(UgcTaskFactory::class.java)
        .mapNotNull { it.create(UgcUploadTask("0", uploadInfo, info, UgcEventExtras())) }.firstOrNull()

    @Test
    fun factoriesPickTheTaskByKindAndOnlyMissingMediaGoToTheClient() {
        var calls = 0
        // The client always answers false and counts its calls, so the result and the count show
        // whether a task handed the work to it.
        val client = object : UploadClient {
            override fun upload(context: android.content.Context, task: UgcUploadTask): Boolean { calls++; return false }
        }
        val context = RuntimeEnvironment.getApplication()
        val done = make(UgcImageUploadInfo(listOf(UgcImageUploadItem("/a.jpg", 1, 1, "image/jpeg", uri = "tos/a"))))
        assertTrue(done is ImageUploadTask)
        // The item already has the uri "tos/a", so upload returns true without calling the client.
        assertTrue(done!!.upload(context, client))
        assertEquals(0, calls)
        val video = make(UgcVideoUploadInfo("/v.mp4", 1, 1, 1000L, null))
        assertTrue(video is VideoTask)
        // The video task hands the upload to the client, so the client's false becomes the task's
        // result and the count reaches 1.
        assertFalse(video!!.upload(context, client))
        assertEquals(1, calls)
        assertEquals(null, make(android.os.Bundle()))
    }

    @Test
    fun serviceFailsAPostOfNoKnownKindAtUpload() {
        // No factory accepts a Bundle. The client here would report success, so the failure comes
        // from the unknown kind alone.
        val task = UgcUploadTask("0", android.os.Bundle(), info, UgcEventExtras())
        UgcUploadServiceImpl().enqueue(RuntimeEnvironment.getApplication(), task, object : UploadClient {
            override fun upload(context: android.content.Context, task: UgcUploadTask) = true
        })
        val deadline = System.currentTimeMillis() + 5000
        // The service finishes asynchronously, so the test polls for an ended status for up to
        // five seconds before checking the final state.
        while (!task.status.isEnded && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(UgcUploadStatus.FAILED, task.status)
        assertEquals("unsupported_type", task.errorCode)
    }
}

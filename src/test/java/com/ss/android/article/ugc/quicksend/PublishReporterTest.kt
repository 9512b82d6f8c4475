/*
 * Checks that reporting a failed publish through the registered PublishListener records a
 * ugc_post_result event whose fields come from the task. It carries the failure arguments, the
 * title and mentions from the stored post content, the count of upload items and the entry source
 * from the task's JSON event extra.
 */
package com.ss.android.article.ugc.quicksend

import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.quicksend.model.PublishTask
import com.ss.android.article.ugc.quicksend.publish.PublishListener
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import com.ss.android.framework.statistic.AppLog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PublishReporterTest {

    @Test
    fun failedTaskReportsTheCodeAsErrorCodeAndTheTextAsErrorMsg() {
        val mention = TitleRichContent(null, "@bo", 0, 3, TitleRichContent.TYPE_MENTION, null, 42L)
        val info = UgcImagesPublishInfo("hello", listOf(mention), LongArray(0))
        // Two upload items should give media_cnt 2, and the creation time sits a minute past the
        // current clock.
        val task = PublishTask(
            1L,
            PublishTask.Params(PublishTask.TYPE_IMAGES, PublishTask.toContent(info)),
            uploadItems = listOf("a.jpg", "b.jpg"),
            eventExtra = "{\"enter_from\":\"feed\"}",
            createTime = System.currentTimeMillis() + 60_000
        )
        ServiceLocator.getService(PublishListener::class.java)
            .reportPublishError(task, 1002, "upload_timeout", "upload", null)

        // Events accumulate, so the last one with this name is the one this call recorded.
        val event = AppLog.getEvents().last { it.name == "ugc_post_result" }.params
        assertEquals("fail", event.getString("result"))
        // The integer code 1002 comes back as the string "1002".
        assertEquals("1002", event.getString("error_code"))
        assertEquals("upload_timeout", event.getString("error_msg"))
        assertEquals("upload", event.getString("error_stage"))
        // a creation time ahead of the clock gives 0, not a negative duration
        assertEquals(0L, event.getLong("duration"))
        assertEquals("hello", event.getString("title"))
        assertEquals(2, event.getInt("media_cnt"))
        assertEquals(1, event.getInt("mention_count"))
        // The single mention's 42L comes back as mention_uid.
        assertEquals("42", event.getString("mention_uid"))
        assertEquals("feed", event.getString("enter_from"))
    }
}

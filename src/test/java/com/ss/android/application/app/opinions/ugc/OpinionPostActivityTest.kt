package com.ss.android.application.app.opinions.ugc

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.mediachooser.album.ImageInfo
import com.bytedance.mediachooser.album.MediaInfo
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.opinions.service.OpinionModuleInit
import com.ss.android.application.article.opinion.OpinionRouter
import com.ss.android.application.article.share.SimpleMentionEditText
import com.ss.android.article.master.id.R
import com.ss.android.article.ugc.quicksend.db.PublishTaskDao
import com.ss.android.article.ugc.quicksend.model.PublishTask
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OpinionPostActivityTest {

    /** The signed-in user is process state: later tests start signed out. */
    @After
    fun signOut() = SpipeData.instance().logout()

    @Test
    fun writeOpensTheComposerAndAnImagePostGoesToTheUploadQueue() {
        OpinionModuleInit().start()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        OpinionRouter.service!!.publishOpinion("channel_headline", null, host, null, null, null)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(OpinionPostActivity::class.java.name, intent.component?.className)

        SpipeData.instance().onLogin(7L, "k5b", "", "", "google")
        val activity = Robolectric.buildActivity(OpinionPostActivity::class.java, intent).setup().get()
        activity.findViewById<SimpleMentionEditText>(R.id.opinion_post_edit_text).setText("k5b image post")
        val viewModel = ViewModelProviders.of(activity).get(UgcMediaViewModel::class.java)
        val image = ImageInfo().apply { imagePath = "/sdcard/k5b.jpg"; mimeType = "image/jpeg" }
        viewModel.mediaType().value = 2
        viewModel.mediaList().value = arrayListOf<MediaInfo>(image)
        activity.findViewById<android.view.View>(R.id.opinion_post_btn).performClick()

        var queued: PublishTask? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (queued == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            var tasks: List<PublishTask> = emptyList()
            val reader = Thread { tasks = ServiceLocator.getService(PublishTaskDao::class.java).getTasks() }
            reader.start()
            reader.join()
            queued = tasks.firstOrNull { it.detail.uploadItems.contains("/sdcard/k5b.jpg") }
            if (queued == null) Thread.sleep(50)
        }
        assertTrue(queued != null)
        assertTrue(activity.isFinishing)
    }
}

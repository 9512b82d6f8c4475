package com.ss.android.application.app.opinions.ugc

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.bytedance.mediachooser.album.ImageInfo
import com.bytedance.mediachooser.album.MediaInfo
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.mainpage.BottomTabMainActivity
import com.ss.android.application.app.opinions.service.OpinionModuleInit
import com.ss.android.application.article.opinion.OpinionRouter
import com.ss.android.application.article.share.SimpleMentionEditText
import com.ss.android.article.master.id.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.FileOutputStream

/** An image post of two pictures from the composer puts both on the server, then posts them, and shows in the stream. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImagePostUploadTest {

    @After
    fun signOut() = SpipeData.instance().logout()

    @Test
    fun imagePostUploadsBothPicturesThenPostsAndShowsInTheStream() {
        OpinionModuleInit().start()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        OpinionRouter.service!!.publishOpinion("channel_headline", null, host, null, null, null)
        SpipeData.instance().onLogin(7L, "poster", "", "", "google")
        val activity = Robolectric.buildActivity(OpinionPostActivity::class.java, org.robolectric.Shadows.shadowOf(host).nextStartedActivity).setup().get()
        val title = "two pictures ${System.currentTimeMillis()}"
        activity.findViewById<SimpleMentionEditText>(R.id.opinion_post_edit_text).setText(title)
        val pictures = listOf(Color.RED, Color.BLUE).mapIndexed { i, colour ->
            val file = File(activity.cacheDir, "picture$i.jpg")
            FileOutputStream(file).use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            ImageInfo().apply { imagePath = file.path; mimeType = "image/jpeg" }
        }
        val media = ViewModelProviders.of(activity).get(UgcMediaViewModel::class.java)
        media.mediaType().value = 2
        media.mediaList().value = ArrayList<MediaInfo>(pictures)
        activity.findViewById<View>(R.id.opinion_post_btn).performClick()

        val server = ClassLoader.getSystemClassLoader().loadClass("com.ss.android.apiserver.ApiServerListener").getMethod("server").invoke(null)
        // the last media requests the server saw: the two uploads, then the post
        val served = { (server.javaClass.getMethod("requests").invoke(server) as List<*>).map { it.toString().substringBefore('?') }
            .filter { it.endsWith("/image/upload") || it.endsWith("ugc/post_images") }.takeLast(3) }
        val deadline = System.currentTimeMillis() + 20_000
        while (!served().lastOrNull().orEmpty().endsWith("post_images") && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertEquals(listOf(true, true, false), served().map { it.endsWith("/image/upload") })

        val main = Robolectric.buildActivity(BottomTabMainActivity::class.java).setup().visible().get()
        val texts = mutableListOf<String>()
        for (i in 0 until 100) {
            Thread.sleep(100)
            ShadowLooper.idleMainLooper()
            texts.clear()
            collect(main.window.decorView, texts)
            if (texts.any { it.contains(title) }) break
        }
        val screen = main.window.decorView
        val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(picture))
        FileOutputStream("target/image-post.png").use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(texts.toString(), texts.any { it.contains(title) })
    }

    private fun collect(view: View, texts: MutableList<String>) {
        if (view is TextView) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }
}

/*
 * Runs the whole posting flow in a signed-in session. A hashtag page's write button opens the
 * composer, a simulated album returns media, and the post button sends upload and post requests to
 * the API server. The launcher's stream must then show the post. composer() and pick() drive the
 * screens in order, served() reads the server's request log by reflection, and idle() and
 * showsInTheStream() poll the main looper with a 20-second limit. Each test counts the matching
 * requests already logged before tapping post and looks only at later ones.
 */
package com.ss.android.application.app.opinions.ugc

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.bytedance.mediachooser.album.ImageInfo
import com.bytedance.mediachooser.album.MediaInfo
import com.bytedance.mediachooser.album.VideoInfo
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.mainpage.BottomTabMainActivity
import com.ss.android.application.app.opinions.hashtag.HashtagDetailActivity
import com.ss.android.application.app.opinions.ugc.mediachoose.OpinionMediaChooseActivity
import com.ss.android.application.article.share.SimpleMentionEditText
import com.ss.android.article.master.id.R
import com.bytedance.router.SmartRouter
import com.ss.android.testing.picture
import com.ss.android.testing.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.FileOutputStream

/**
 * Posts from the write button of a hashtag's page, signed in: the album's pick goes to the server's
 * upload, then the post, and the post shows in the stream.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PostFromWriteButtonTest {

    /**
     * Logging out after each test returns the shared session to signed out, so the sign-in in
     * composer() starts from the same state every time.
     */
    @After
    fun signOut() = SpipeData.instance().logout()

    /** The composer, opened by the write button of a hashtag's page. */
    private fun composer(): OpinionPostActivity {
        // The session is signed in and storage read access is granted before the hashtag page is
        // built, so both are in place when the page and the composer start.
        SpipeData.instance().onLogin(1001L, "Rina Putri", "", "", "google")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val intent = SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//topbuzz/hashtag_detail?forum_id=3001").b()
        val page = Robolectric.buildActivity(HashtagDetailActivity::class.java, intent).setup().visible().get()
        // A non-empty name on the page shows that the hashtag info has loaded. The write button is
        // tapped only after that.
        idle { page.findViewById<TextView>(R.id.name).text.isNotEmpty() }
        page.findViewById<View>(R.id.hashtag_detail_fab_view).performClick()
        // Under Robolectric the tap only records a started intent. The composer is then built from
        // that same intent, so it receives what the page put in it.
        val opened = shadowOf(page).nextStartedActivity
        assertEquals(OpinionPostActivity::class.java.name, opened.component?.className)
        return Robolectric.buildActivity(OpinionPostActivity::class.java, opened).setup().visible().get()
    }

    /** The album page opened by [button] hands back [picked]. */
    private fun pick(composer: OpinionPostActivity, button: Int, picked: List<MediaInfo>) {
        composer.findViewById<View>(button).performClick()
        ShadowLooper.idleMainLooper()
        // The album must be started for a result. That result is answered directly with the picked
        // media under the select_media_list_bundle key, instead of driving the album screen.
        val album = shadowOf(composer).nextStartedActivityForResult
        assertEquals(OpinionMediaChooseActivity::class.java.name, album.intent.component?.className)
        shadowOf(composer).receiveResult(album.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("select_media_list_bundle", ArrayList(picked)))
        // the composer's buttons take one tap a second
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
    }

    /**
     * Returns the paths of logged requests, in logged order, whose path without its query ends
     * with one of [ends]. The listener class is loaded by name through the system class loader.
     * Its server() method is invoked with a null receiver, which is how a static method is called
     * by reflection.
     */
    private fun served(vararg ends: String): List<String> {
        val server = ClassLoader.getSystemClassLoader().loadClass("com.ss.android.apiserver.ApiServerListener").getMethod("server").invoke(null)
        return (server.javaClass.getMethod("requests").invoke(server) as List<*>).map { it.toString().substringBefore('?') }
            .filter { path -> ends.any { path.endsWith(it) } }
    }

    /** Waits until [done], idling the main looper. */
    private fun idle(done: () -> Boolean) {
        // Polls every 50 ms for up to 20 seconds. On timeout it simply returns, so the caller's
        // next assertion is what reports the failure.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    /** The launcher's General tab shows [title] with its picture in [colour]; the screen is kept as target/[name].png. */
    private fun showsInTheStream(title: String, colour: Int, name: String) {
        val launcher = Robolectric.buildActivity(BottomTabMainActivity::class.java).setup().visible().get()
        idle { texts(launcher.window.decorView).any { it.contains(title) } }
        // About a second more of idling runs after the title shows and before the screen is
        // captured.
        for (i in 0 until 20) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        val screen = launcher.window.decorView
        val picture = picture(screen, name)
        assertTrue(texts(screen).toString(), texts(screen).any { it.contains(title) })
        // Samples every fourth pixel in each direction, and one sampled pixel near the colour is
        // enough. A pixel counts as near when each of red, green and blue differs by less than 40.
        // For example, (250, 8, 3) still matches pure red.
        assertTrue((0 until picture.height step 4).any { y -> (0 until picture.width step 4).any { x -> near(picture.getPixel(x, y), colour) } })
    }

    /** Within JPEG's error of [colour]. */
    private fun near(pixel: Int, colour: Int) =
        listOf(Color::red, Color::green, Color::blue).all { Math.abs(it(pixel) - it(colour)) < 40 }

    @Test
    fun anImagePostOfTwoPicturesUploadsBothThenPostsAndShowsInTheStream() {
        val composer = composer()
        // The timestamp makes the title unique, so text left from an earlier run cannot satisfy
        // the stream check.
        val title = "two pictures ${System.currentTimeMillis()}"
        composer.findViewById<SimpleMentionEditText>(R.id.opinion_post_edit_text).setText(title)
        val pictures = listOf(Color.RED, Color.BLUE).mapIndexed { i, colour ->
            val file = File(composer.cacheDir, "picture$i.jpg")
            // Each picture is a solid 40×30 bitmap saved as a JPEG at quality 90, the first red
            // and the second blue. Only red is looked for in the stream.
            FileOutputStream(file).use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            ImageInfo().apply { imagePath = file.path; mimeType = "image/jpeg" }
        }
        pick(composer, R.id.opinion_post_image_btn, pictures)
        // Counting the matching requests already logged lets the assertions below skip them with
        // drop(before).
        val before = served("/image/upload", "ugc/post_images").size
        composer.findViewById<View>(R.id.opinion_post_btn).performClick()

        // Waits until the newest matching request is the post itself, which in this flow comes
        // after the uploads.
        idle { served("/image/upload", "ugc/post_images").drop(before).lastOrNull().orEmpty().endsWith("post_images") }
        // Expects exactly two image uploads followed by one post request, in that order. A missing
        // upload, or a post before an upload, changes this list.
        assertEquals(listOf(true, true, false), served("/image/upload", "ugc/post_images").drop(before).map { it.endsWith("/image/upload") })
        showsInTheStream(title, Color.RED, "image-post")
    }

    @Test
    fun aVideoPostUploadsTheVideoThenPostsAndShowsInTheStream() {
        val composer = composer()
        val title = "a video ${System.currentTimeMillis()}"
        composer.findViewById<SimpleMentionEditText>(R.id.opinion_post_edit_text).setText(title)
        // The clip's 2048 bytes count 0 to 255 and wrap round eight times, with no real video
        // encoded in them. Its picture therefore comes from the frame registered for this path at
        // time 0.
        val clip = File(composer.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        // the device's decoder gives the clip's first frame
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(clip.path), 0,
            Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) })
        // The video carries a duration of 30,000 ms along with its path and type.
        pick(composer, R.id.opinion_post_video_btn, listOf(VideoInfo().apply { videoPath = clip.path; mimeType = "video/mp4"; duration = 30_000 }))
        val before = served("/video/upload", "ugc/post_video").size
        composer.findViewById<View>(R.id.opinion_post_btn).performClick()

        idle { served("/video/upload", "ugc/post_video").drop(before).lastOrNull().orEmpty().endsWith("post_video") }
        // Expects exactly one video upload, then one post request.
        assertEquals(listOf(true, false), served("/video/upload", "ugc/post_video").drop(before).map { it.endsWith("/video/upload") })
        // The stream should show the green frame registered for the clip.
        showsInTheStream(title, Color.GREEN, "video-post")
    }
}


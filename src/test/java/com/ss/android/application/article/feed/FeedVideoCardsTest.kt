/*
 * Drives the launcher under Robolectric against canned feed answers and checks what the video
 * cards do. A card plays in place and takes a double-tap like. The hashtag carousel and web card
 * show. A card opens the immersive pager, and a clip is saved or shared to a chat app's picker
 * with its cover drawn in. serve installs a handler that routes each request by URL through answer
 * to JSON built by video, and logs every URL and body into asked for the assertions. stop undoes
 * the net client and the loopback server that serves the clip and cover. Every wait goes through
 * idle, which alternates main-looper time and real sleeps until a condition holds.
 */
package com.ss.android.application.article.feed

import android.Manifest
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.app.browser.BrowserActivity
import com.ss.android.application.app.mainpage.BottomTabMainActivity
import com.ss.android.application.app.opinions.feed.card.OpinionLargeImageFeedItem
import com.ss.android.application.article.detail.NewVideoDetailActivity
import com.ss.android.application.article.feed.holder.feed.venus.VideoLargeVenusOptHolder
import com.ss.android.application.article.feed.immersive.ImmersiveAdapter
import com.ss.android.application.article.feed.immersive.ImmersiveVideoFeedActivity
import com.ss.android.application.article.feed.immersive.ImmersiveVideoFeedFragment
import com.ss.android.application.article.share.base.ShareConfigHolder
import com.ss.android.article.master.id.R
import com.ss.android.network.NetworkClient
import com.ss.android.testing.answerRequests
import com.ss.android.testing.picture
import com.ss.android.testing.tapText
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.net.InetSocketAddress

/**
 * The General tab's video cards, from the launcher, over a stream of two videos (a plain video and a
 * video post), a hashtag carousel cell (408) and an H5 card cell (409); the API answers come from
 * an interceptor, the media file from a loopback server.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeedVideoCardsTest {
    /**
     * The clip's bytes are 2048 values from it.toByte(), so index 255 is -1 and index 256 wraps
     * back to 0; the save tests compare the written file with this array byte for byte and wait on
     * its length.
     */
    private val media = ByteArray(2048) { it.toByte() }
    /**
     * Bound to port 0 so the system picks a free port, and started in the initializer, so each
     * test instance has its own running server before serve runs.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        // Sends the exact length of media before writing it, so a download sees a complete
        // 2048-byte body.
        createContext("/clip.mp4") { it.sendResponseHeaders(200, media.size.toLong()); it.responseBody.use { out -> out.write(media) } }
        // cover() is encoded afresh on each request, and its length is sent as the content length.
        createContext("/cover.jpg") { val c = cover(); it.sendResponseHeaders(200, c.size.toLong()); it.responseBody.use { out -> out.write(c) } }
        start()
    }
    /**
     * Built from the bound port, so it is known only once the server is up; the feed JSON, the
     * download-URL answer and the media info all use this same string.
     */
    private val clip = "http://localhost:${server.address.port}/clip.mp4"
    /**
     * Synchronized because entries are added from network threads while the test thread reads them
     * in idle conditions and assertions; each entry is the URL, a space, then the request body.
     */
    private val asked = java.util.Collections.synchronizedList(ArrayList<String>())

    /**
     * One video cell as JSON: extra is spliced in after the video object, videoExtra inside it,
     * and cover inside the image's url_list, which stays empty by default. behot_time falls as the
     * id rises; id 101 gives 1699999899 and 102 gives 1699999898.
     */
    private fun video(id: Int, title: String, extra: String = "", videoExtra: String = "", cover: String = "") = """{"cell_type":0,"group_id":$id,"item_id":$id,"title":"$title",
        "article_class":"Video","behot_time":${1700000000 - id},"large_image":{"uri":"c$id","url_list":[$cover],"width":640,"height":360},
        "video":{"id":"v$id","url_list":[{"url":"$clip"}],"width":640,"height":360,"duration":30$videoExtra}$extra}"""

    /**
     * Matches URL substrings in order and the first match wins, so a stream URL carrying
     * category=541 gets the three-video list from the branch placed before the general /stream?
     * one.
     */
    private fun answer(url: String): String = when {
        // The single-cell answer is the video post 102 with its share link.
        url.contains("/article/cell") -> """{"message":"success","data":{"items":[${video(102, "Video post", ""","share_url":"https://localhost/a/102"""")}]}}"""
        url.contains("/item/action") -> """{"message":"success"}"""
        // The download step is answered with the loopback clip, so the saved file holds the media
        // array.
        url.contains("/file/get_download_url") -> """{"message":"success","data":{"url":"$clip"}}"""
        url.contains("category=541") -> """{"message":"success","has_more":false,"data":[${video(101, "First video")},${video(104, "Next video")},${video(105, "Third video")}]}"""
        // The General stream has four cells. Video 101's open_url names category 541 and group
        // 101. The video post 102 has two bottom actions, a watermark flag inside its video, and
        // the loopback cover. The 408 carousel and the 409 web card follow.
        url.contains("/stream?") -> """{"message":"success","has_more":false,"data":[${video(101, "First video",
            ""","open_url":"sslocal://inner_opinion?category=541&group_id=101"""")},${video(102, "Video post",
            ""","list_style":48,"bottom_actions":["download","whatsapp"],"source":"Rina Putri","share_url":"https://localhost/a/102"""", ""","download_watermark":true""",
            """{"url":"http://localhost:${server.address.port}/cover.jpg"}""")},
            {"cell_type":408,"id":7,"title":"Hot hashtags","items":[{"id":71,"name":"travel"},{"id":72,"name":"food"}]},
            {"cell_type":409,"id":8,"h5_card":{"title":"Election results","h5_url":"https://localhost/h5/election?id=8"}}]}"""
        else -> ""
    }

    @Before
    fun serve() {
        // Each request is logged before it is answered, so unmatched ones also appear in asked.
        answerRequests { request ->
            val url = request.url().toString()
            // A body, when present, is copied into an okio Buffer and read as UTF-8, so fields
            // such as action=1 can be matched whether they travel in the URL or the body; a
            // bodiless request logs an empty tail.
            asked.add(url + " " + (request.body()?.let { okio.Buffer().also { b -> it.writeTo(b) }.readUtf8() } ?: ""))
            answer(url).ifEmpty { null }
        }
        // Registers the clip with Robolectric's shadow player as 30000 ms long with no preparation
        // delay, so players in these tests can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), ShadowMediaPlayer.MediaInfo(30000, 0))
    }

    @After
    fun stop() {
        // A plain OkHttpClient becomes the net client again, so no interceptor set during this
        // test carries into the next.
        NetworkClient.setNetClient(OkHttpClient())
        // Stops at once, with no grace period for open exchanges.
        server.stop(0)
    }

    /**
     * Runs up to 100 rounds: advance the main looper 50 ms, check until, then sleep 50 ms so
     * network and file threads move on. It returns quietly when the rounds run out, so the
     * assertion after each call reports a failure; the longest wait is about 5 s of real time.
     */
    private fun idle(until: () -> Boolean) {
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            if (until()) return
            Thread.sleep(50)
        }
    }

    /**
     * Set by generalFeed; tests that take pictures or read started activities from it must call
     * generalFeed first.
     */
    private lateinit var launcher: BottomTabMainActivity

    /** The launcher on its General tab, its feed list once the stream's four cells are in. */
    private fun generalFeed(): RecyclerView {
        // setup runs create, start and resume, and visible attaches the window so the views
        // measure and lay out.
        launcher = Robolectric.buildActivity(BottomTabMainActivity::class.java).setup().visible().get()
        assertTrue((launcher.findViewById<LinearLayout>(R.id.bottom_tab_bar)).getChildAt(0).isSelected)
        val list = launcher.findViewById<RecyclerView>(R.id.article_list)
        // Four items means all four stream cells are in: 101, 102, the carousel and the web card.
        idle { (list.adapter as ArticleListAdapter).items.size >= 4 }
        return list
    }

    /** The card at data index [index], scrolled onto the screen. */
    private fun card(list: RecyclerView, index: Int): RecyclerView.ViewHolder {
        // Data index plus header count gives the adapter position; index 3 with one header is
        // position 4.
        val position = (list.adapter as ArticleListAdapter).headerCount + index
        list.scrollToPosition(position)
        // The holder exists only after the scroll's layout pass, which needs looper time.
        idle { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!
    }

    /**
     * Collects the text of every shown TextView under view, depth first; isShown also checks
     * ancestors, so a TextView under a hidden parent adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aVideoCardPlaysInPlaceOverItsCover() {
        val list = generalFeed()
        // Data index 0 is video 101, bound by this video holder.
        val card = (card(list, 0) as ArticleFeedItem.Holder).feedItem as VideoLargeVenusOptHolder
        val area = card.views.videoContainer!!
        // The container's child count before play; starting playback must add exactly one view to
        // it.
        val before = area.childCount

        card.largeImageLayout.videoCoverPlayIcon!!.performClick()
        ShadowLooper.idleMainLooper()

        // The feed fragment sits one level down, as a child of one of the launcher's fragments;
        // single() fails if none or several match.
        val feed = launcher.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ArticleFeedFragment>().single()
        // The shared feed player must hold this card's article object itself and be playing it.
        assertSame(card.article, feed.videoPlayer.getArticle())
        assertTrue(feed.videoPlayer.isPlaying())
        assertEquals(before + 1, area.childCount)
        picture(launcher, "feed-video-plays")

        // A double tap on the playing video likes it; a second one leaves it liked.
        val likes = card.article.mDiggCount
        // The touches go to the player's root view inside the video container.
        val screen = area.findViewById<View>(R.id.root_view)
        fun doubleTap() {
            val at = android.os.SystemClock.uptimeMillis()
            // Each pair is a (down offset, event offset) in ms from now: equal offsets make a
            // DOWN, unequal an UP. That gives DOWN at 0, UP at 50, DOWN at 150 and UP at 200, all
            // at (10, 10).
            for ((down, time) in listOf(0L to 0L, 0L to 50L, 150L to 150L, 150L to 200L)) {
                val action = if (down == time) android.view.MotionEvent.ACTION_DOWN else android.view.MotionEvent.ACTION_UP
                screen.dispatchTouchEvent(android.view.MotionEvent.obtain(at + down, at + time, action, 10f, 10f, 0))
            }
        }
        doubleTap()
        idle { asked.any { it.contains("/item/action") } }
        // action=1 together with group_id=101 marks this card's like; asked serves as the failure
        // message.
        assertTrue(asked.toString(), asked.any { it.contains("/item/action") && it.contains("action=1&") && it.contains("group_id=101") })
        assertTrue(card.article.mUserDigg)
        assertEquals(likes + 1, card.article.mDiggCount)
        // A second double tap on a liked video leaves the flag set and the count one above the
        // start.
        doubleTap()
        assertTrue(card.article.mUserDigg)
        assertEquals(likes + 1, card.article.mDiggCount)
    }

    @Test
    fun theHashtagAndWebCardsShow() {
        val list = generalFeed()
        // Data indices 2 and 3 are the 408 carousel and the 409 web card; hashtag names show with
        // a leading #.
        val carousel = texts(card(list, 2).itemView)
        assertTrue(carousel.toString(), carousel.containsAll(listOf("Hot hashtags", "#travel", "#food")))
        val web = texts(card(list, 3).itemView)
        assertTrue(web.toString(), web.contains("Election results"))
        picture(launcher, "feed-408-409")

        // A link tapped in the card's page opens in the browser, not in the card as well.
        val page = card(list, 3).itemView.findViewById<android.webkit.WebView>(R.id.feed_web_card_webView)
        // Returning true tells the WebView not to load the link itself; the launcher starts the
        // browser activity instead, read next.
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "https://localhost/h5/election/map"))
        assertEquals(BrowserActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component?.className)
    }

    @Test
    fun theImmersivePageFromACardPagesToTheNextVideo() {
        val list = generalFeed()
        // The card's bottom area opens the immersive page. Robolectric only records the started
        // intent, so the test builds that activity from it.
        card(list, 0).itemView.findViewById<View>(R.id.video_bottom_container).performClick()
        val intent = shadowOf(launcher).nextStartedActivity
        val controller = Robolectric.buildActivity(ImmersiveVideoFeedActivity::class.java, intent).setup().visible()
        val page = controller.get()
        val fragment = page.fragment as ImmersiveVideoFeedFragment
        // Three items are the category=541 answer: 101, 104 and 105.
        idle { fragment.articleItems.size == 3 }
        assertEquals(asked.toString(), listOf(101L, 104L, 105L), fragment.articleItems.map { it.article.mGroupId })
        // The card's group id is sent as category_parameter alongside the category from its
        // open_url.
        assertTrue(asked.any { it.contains("category=541") && it.contains("category_parameter=101") })
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.next_video_tip_layout).visibility)

        // A swipe moves the page to the next card, and it plays.
        val pager = fragment.requireView().findViewById<RecyclerView>(R.id.article_list)
        val adapter = pager.adapter as ImmersiveAdapter
        // Scrolls to the second data item; the player switching to 104 shows that the page moved
        // and played.
        pager.smoothScrollToPosition(adapter.headerCount + 1)
        idle { fragment.videoPlayer?.getArticle()?.mGroupId == 104L }
        // currentPosition must be 1, the second video.
        assertEquals(1, adapter.currentPosition)
        picture(page, "immersive-next-video")

        // Home on the page (a pause after a play, without back or a swipe) does not crash it.
        controller.pause().stop()
    }

    @Test
    fun aVideoIsSavedFromItsCard() {
        // Storage permissions are granted to the application before the save is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val list = generalFeed()
        // Data index 1 is the video post 102, rendered by the opinion large-image item.
        val card = (card(list, 1) as ArticleFeedItem.Holder).feedItem as OpinionLargeImageFeedItem
        card.holder.rootView.findViewById<View>(R.id.opinion_feed_info_download_item_opt).performClick()
        // Off Wi-Fi the app asks first; the user confirms the save.
        idle { launcher.findViewById<View>(R.id.confirm) != null || launcher.supportFragmentManager.fragments.any { it.view?.findViewById<View>(R.id.confirm) != null } }
        picture(launcher, "feed-video-save")
        launcher.supportFragmentManager.fragments.mapNotNull { it.view?.findViewById<View>(R.id.confirm) }.first().performClick()

        // The file is named after the video id, v102, in the app's external downloads folder.
        val saved = File(launcher.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "v102.mp4")
        // Complete once it holds all 2048 bytes of media.
        idle { saved.length() == media.size.toLong() }
        // The save first asks for a download URL by video id, and the answer is the loopback clip.
        assertTrue(asked.any { it.contains("/file/get_download_url") && it.contains("video_id=v102") })
        assertTrue(saved.readBytes().contentEquals(media))
    }

    @Test
    fun aVideoIsSharedAndSavedFromItsDetailPage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Opened straight from an intent carrying only group_id 102; the idle below waits for the
        // page to load its article.
        val page = Robolectric.buildActivity(NewVideoDetailActivity::class.java,
            android.content.Intent().putExtra("group_id", 102L)).setup().visible().get()
        idle { page.article != null }
        // Any earlier file is removed so the length wait in confirmedSave reflects this save.
        val saved = File(page.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "v102.mp4").apply { delete() }
        /** Opens the page's share panel and taps its entry [text]. */
        fun panel(text: String) {
            page.findViewById<View>(R.id.new_detail_share).performClick()
            ShadowLooper.idleMainLooper()
            // The share button must have shown a dialog; the entry is then tapped by its text
            // among the latest dialog's views.
            assertTrue(page.shareDialogShowing)
            tapText(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView, text)
        }
        /** Off Wi-Fi the app asks before a save; the user confirms, and the video is saved. */
        fun confirmedSave() {
            // The confirm view is looked for only in the page's fragments.
            idle { page.supportFragmentManager.fragments.any { it.view?.findViewById<View>(R.id.confirm) != null } }
            page.supportFragmentManager.fragments.mapNotNull { it.view?.findViewById<View>(R.id.confirm) }.first().performClick()
            idle { saved.length() == media.size.toLong() }
            assertTrue(saved.readBytes().contentEquals(media))
        }
        panel("Copy link")
        val clipboard = page.getSystemService(android.content.ClipboardManager::class.java)
        idle { clipboard.primaryClip != null }
        // The copied text must hold the cell's share_url host and path.
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.toString().contains("localhost/a/102"))
        panel("Save")
        confirmedSave()
        picture(page, "video-detail-saved")
        // The page's own save slot saves it as well.
        saved.delete()
        page.findViewById<View>(R.id.detail_save_video).performClick()
        confirmedSave()
    }

    /** A small red JPEG, the video post's cover. */
    private fun cover(): ByteArray {
        // 64 by 36 is the 640 by 360 cell's 16:9 shape at a tenth, filled solid red so that colour
        // can be found in the shared picture.
        val bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).apply { eraseColor(android.graphics.Color.RED) }
        // JPEG at quality 90, served by the loopback server as the post's cover.
        return java.io.ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }

    @Test
    fun aVideoSharedToWhatsAppFromItsCardGoesWithItsCoverDrawnIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // The picker activity is registered below so the app finds it installed and able to take
        // shared images.
        val whatsApp = android.content.ComponentName("com.whatsapp", "com.whatsapp.ContactPicker")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(whatsApp)
            addIntentFilterForActivity(whatsApp, android.content.IntentFilter(android.content.Intent.ACTION_SEND).apply {
                addCategory(android.content.Intent.CATEGORY_DEFAULT)
                addDataType("image/*")
            })
        }
        // The server's share settings: WhatsApp shares pick their picture by the content's kind.
        // Glide is process state: its disk cache goes into this test's cache folder, which the share's file provider serves
        com.bumptech.glide.Glide.tearDown()
        // getInstance returns one holder for the whole process, so the value set here is reset to
        // a default model in finally, whatever the outcome.
        val settings = ShareConfigHolder.getInstance().shareSettings
        settings.setValue(ShareConfigHolder.ShareSettingsModel().apply { whatsAppShareImageKind = 1 })
        try {
            val list = generalFeed()
            val card = (card(list, 1) as ArticleFeedItem.Holder).feedItem as OpinionLargeImageFeedItem
            // The card's chat-app share button; the dialog it opens is read as the latest dialog.
            card.holder.rootView.findViewById<View>(R.id.opinion_feed_info_whats_app_item_opt).performClick()
            ShadowLooper.idleMainLooper()
            // The share panel opens; its WhatsApp entry shares the video.
            val panel = org.robolectric.shadows.ShadowDialog.getLatestDialog()
            tapText(panel.window!!.decorView, "whatsapp")
            // The share goes out through startActivityForResult, so the wait peeks at that queue
            // without taking from it; the next line takes it.
            idle { shadowOf(launcher).peekNextStartedActivityForResult() != null }
            val sent = shadowOf(launcher).nextStartedActivityForResult
            // The intent names the chat app's package, carries an image type and puts the post's
            // title in its text.
            assertEquals("com.whatsapp", sent.intent.`package`)
            assertEquals("image/*", sent.intent.type)
            assertTrue(sent.intent.getStringExtra(android.content.Intent.EXTRA_TEXT)!!.contains("Video post"))
            // The picture sent is the cover drawn into the share's layout, as wide as the screen.
            val uri = sent.intent.getParcelableExtra<android.net.Uri>(android.content.Intent.EXTRA_STREAM)!!
            // The stream URI's path starts with /cache/, and the rest is read as a file under the
            // launcher's cache folder.
            val bytes = File(launcher.cacheDir, uri.path!!.removePrefix("/cache/")).readBytes()
            val sentPicture = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            // The sent picture is as wide as the screen in pixels.
            assertEquals(launcher.resources.displayMetrics.widthPixels, sentPicture.width)
            // The centre pixel must be strongly red with little green, as the red cover gives; its
            // hex value is the failure message.
            val middle = sentPicture.getPixel(sentPicture.width / 2, sentPicture.height / 2)
            assertTrue(Integer.toHexString(middle), android.graphics.Color.red(middle) > 200 && android.graphics.Color.green(middle) < 60)
            picture(launcher, "feed-video-whatsapp-share")
        } finally {
            settings.setValue(ShareConfigHolder.ShareSettingsModel())
        }
    }
}

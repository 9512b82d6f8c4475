/*
 * Tests the pieces of the post composer's media list: the registered duration formatter,
 * PostMediaAdapter's holders and its callbacks to a PostActivity, and UgcMediaViewModel's
 * selection. RecordingPost implements those callbacks by appending each call to a list, so
 * assertions can check which media were reported and in what order.
 */
package com.ss.android.application.app.opinions.ugc

import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.mediachooser.DurationFormatter
import com.bytedance.mediachooser.album.ImageInfo
import com.bytedance.mediachooser.album.MediaInfo
import com.ss.android.application.app.opinions.ugc.list.OpinionPostVideoVH
import com.ss.android.application.app.opinions.ugc.list.PostImageViewHolder
import com.ss.android.application.app.opinions.ugc.list.PostMediaAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PostMediaListTest {

    private class RecordingPost : PostActivity {
        val clicked = ArrayList<Pair<MediaInfo, Boolean>>()
        val deleted = ArrayList<MediaInfo>()
        override fun onMediaClick(mediaInfo: MediaInfo, isVideo: Boolean) {
            clicked.add(mediaInfo to isVideo)
        }

        override fun onMediaDelete(mediaInfo: MediaInfo) {
            deleted.add(mediaInfo)
        }
    }

    /**
     * Builds an image with the given id and a path derived from it. Different ids give distinct
     * objects for the equality checks below.
     */
    private fun image(id: Long) = ImageInfo().also {
        it.id = id
        it.imagePath = "/sdcard/none/$id.jpg"
    }

    @Test
    fun durationFormatterIsRegisteredAndFormats() {
        val formatter = ServiceLocator.getService(DurationFormatter::class.java)
        // Times are in milliseconds. A negative time shows as 0:00, 65,000 ms shows as one minute
        // five seconds, and 3,601,000 ms gains an hours field as 1:00:01.
        assertEquals("0:00", formatter.formatDuration(-5))
        assertEquals("1:05", formatter.formatDuration(65_000))
        assertEquals("1:00:01", formatter.formatDuration(3_601_000))
    }

    @Test
    fun adapterMakesHoldersAndTellsThePostAboutRemovalAndPreview() {
        val context = RuntimeEnvironment.getApplication()
        val post = RecordingPost()
        val adapter = PostMediaAdapter(post)
        val parent = FrameLayout(context)
        val a = image(1)
        val b = image(2)
        adapter.setItems(listOf(a, b), true)
        assertEquals(2, adapter.itemCount)

        // The holder is created for the view type passed in. Binding position 0 ties it to the
        // first image, a.
        val imageHolder = adapter.onCreateViewHolder(parent, PostMediaAdapter.IMAGES)
        assertTrue(imageHolder is PostImageViewHolder)
        adapter.onBindViewHolder(imageHolder, 0)
        (imageHolder as PostImageViewHolder).imageView.performClick()
        // The click reports the bound image with isVideo false.
        assertEquals(listOf(a to false), post.clicked)

        // Removing an item both shrinks the adapter to one item and reports the removed image to
        // the post.
        adapter.removeItem(a)
        assertEquals(1, adapter.itemCount)
        assertEquals(listOf<MediaInfo>(a), post.deleted)

        adapter.setViewType(PostMediaAdapter.VIDEO)
        assertTrue(adapter.onCreateViewHolder(parent, PostMediaAdapter.VIDEO) is OpinionPostVideoVH)
    }

    @Test
    fun viewModelCopiesAndRemovesMedia() {
        val model = UgcMediaViewModel()
        assertEquals(9, model.maxCount)
        val a = image(1)
        model.selectedMedia.value = arrayListOf(a)
        val copy = model.copySelectedMedia()
        // The copy is a separate list, so clearing it leaves the model's one item in place.
        copy.clear()
        assertEquals(1, model.selectedMedia.value!!.size)
        model.removeMedia(a)
        // Removing the only selected item brings the count to zero.
        assertEquals(0, model.mediaCount.value)
    }
}

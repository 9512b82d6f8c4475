/*
 * Checks four parts of the media chooser: counting images into buckets, mapping media type to
 * chooser mode, the album list on a device with no media, and how the choose view model numbers
 * selections and flags the max count. The view model test drives each selection by setting the
 * select flag on an item and then posting that item to the select-state live data.
 */
package com.bytedance.mediachooser

import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.mediachooser.album.AlbumHelper
import com.bytedance.mediachooser.album.BucketInfo
import com.bytedance.mediachooser.album.ImageInfo
import com.bytedance.mediachooser.album.MediaInfo
import com.bytedance.mediachooser.common.ImageChooserConfig
import com.bytedance.mediachooser.viewmodel.MediaChooseViewModel
import com.bytedance.mediachooser.viewmodel.MediaRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MediaChooserRepositoryTest {

    /**
     * Builds an image with the given id and bucket, with the path derived from the id.
     */
    private fun image(id: Long, bucket: Int) = ImageInfo().apply {
        this.id = id
        bucketId = bucket
        imagePath = "/sdcard/$id.jpg"
    }

    @Test
    fun bucketsAreCountedAndEmptyOnesDropped() {
        val buckets = listOf(BucketInfo(3, "a"), BucketInfo(5, "b"), BucketInfo(7, "c"))
        val counted = MediaRepository.countMediaInBuckets(listOf(image(1, 3), image(2, 3), image(3, 5)), buckets)
        // Bucket 3 holds two images and bucket 5 one, while bucket 7 has none and is dropped; the
        // buckets' input order is kept.
        assertEquals(listOf(3, 5), counted.map { it.id })
        assertEquals(listOf(2, 1), counted.map { it.count })
    }

    @Test
    fun theChooserModeFollowsTheMediaType() {
        val builder = ImageChooserConfig.Builder.newBuilder()
        // Image, video and all map to modes 1, 2 and 4; the same builder is reused, so each build
        // reflects the latest setMediaType.
        assertEquals(1, builder.setMediaType(ImageChooserConfig.MEDIA_TYPE_IMAGE).build().chooserMode)
        assertEquals(2, builder.setMediaType(ImageChooserConfig.MEDIA_TYPE_VIDEO).build().chooserMode)
        assertEquals(4, builder.setMediaType(ImageChooserConfig.MEDIA_TYPE_ALL).build().chooserMode)
    }

    @Test
    fun anEmptyDeviceGivesOnlyTheAllAlbum() {
        val context = RuntimeEnvironment.getApplication()
        // With no media on the device, the image list is empty and only the all-media bucket is
        // left, with a count of 0.
        assertTrue(AlbumHelper.getImageList(context, null).isEmpty())
        val buckets = AlbumHelper.getMediaBucketList(context)
        assertEquals(listOf(AlbumHelper.BUCKET_ID_ALL_MEDIA), buckets.map { it.id })
        assertEquals(0, buckets[0].count)
    }

    @Test
    fun selectingNumbersTheMediaAndRaisesTheMaxFlag() {
        val viewModel = MediaChooseViewModel()
        viewModel.maxCount = 2
        // observeForever makes both live data objects active for the whole test.
        viewModel.selectedMediaList.observeForever { }
        viewModel.displayMediaList.observeForever { }
        val first = image(1, 3)
        val second = image(2, 3)
        viewModel.displayMediaList.value = mutableListOf<MediaInfo>(first, second)
        // The flag is set on the item before the item is posted, so the view model reads the new
        // state from the item itself.
        first.isSelect = true
        viewModel.mediaSelectState.value = first
        second.isSelect = true
        viewModel.mediaSelectState.value = second
        // Selected in order, the items get indexes 1 and 2.
        assertEquals(listOf(1, 2), viewModel.selectedMediaList.value!!.map { it.selectIndex })
        // With 2 items selected and a maxCount of 2, the items report that the max is reached.
        assertTrue(first.maxCountStatus.reachMax)
        first.isSelect = false
        viewModel.mediaSelectState.value = first
        // Unselecting the first item leaves only the second, which is renumbered from 2 to 1.
        assertEquals(listOf(second), viewModel.selectedMediaList.value)
        assertEquals(1, second.selectIndex)
        // One selected item out of a max of two is below the limit, so the flag clears.
        assertFalse(first.maxCountStatus.reachMax)
    }
}

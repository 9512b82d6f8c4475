/*
 * Checks that the image extension functions loadModel and setImageUrl mark an SSImageView as GIF
 * when asked to. loadModel also copies the BzImage's uri and width into the view's imageInfo.
 */
package com.ss.android.application

import com.ss.android.application.app.image.loadModel
import com.ss.android.application.app.image.setImageUrl
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.UrlListItem
import com.ss.android.framework.imageloader.base.ImageLoaderView
import com.ss.android.framework.imageloader.base.request.ImageFormat
import com.ss.android.uilib.base.SSImageView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageViewUtilsTest {

    /**
     * Each call builds a new activity, so every test gets its own view.
     */
    private fun view(): SSImageView {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        return SSImageView(activity)
    }

    @Test
    fun aGifImageMarksTheViewAndKeepsItsInfo() {
        val view = view()
        // The final true is what the test expects to become ImageFormat.GIF, and the 20 comes back
        // as mWidth.
        val image = BzImage(listOf(UrlListItem("https://img.example/a.gif")), "a-uri", 20, 10, true)
        (view as ImageLoaderView).loadModel(image)
        assertEquals(ImageFormat.GIF, view.imageFormat)
        assertEquals("a-uri", view.imageInfo?.mUri)
        assertEquals(20, view.imageInfo?.mWidth)
    }

    @Test
    fun aGifUrlRequestSetsTheGifFormat() {
        val view = view()
        // Both the .gif ending and isGif = true are given here, so this check does not show which
        // one sets the format.
        view.setImageUrl("https://img.example/b.gif", isGif = true)
        assertEquals(ImageFormat.GIF, view.imageFormat)
    }
}

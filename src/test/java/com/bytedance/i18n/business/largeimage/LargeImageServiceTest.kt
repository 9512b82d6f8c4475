/*
 * Checks the large image viewer through the service from the service locator. Opening it on an
 * activity adds a dialog that shows, and a back press closes it.
 */
package com.bytedance.i18n.business.largeimage

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.largeimage.service.LargeImageService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.framework.image.ImageInfo
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class LargeImageServiceTest {

    @Test
    fun viewerShowsAndTheBackKeyClosesIt() {
        val service = ServiceLocator.getService(LargeImageService::class.java)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        val image = ImageInfo("http://localhost/a.jpg", null)

        service.newDialog(listOf(image), null, 0).open(activity, null, null, null, false, false)
        // Runs the queued fragment transaction so that isShowing can see the dialog.
        fm.executePendingTransactions()
        assertTrue(service.isShowing(fm))

        assertTrue(service.handleBackPressed(fm))
        fm.executePendingTransactions()
        // Drains pending main-looper tasks so any queued dismissal work finishes before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(service.isShowing(fm))
        // With nothing showing, the back press is not consumed and false comes back.
        assertFalse(service.handleBackPressed(fm))
    }
}

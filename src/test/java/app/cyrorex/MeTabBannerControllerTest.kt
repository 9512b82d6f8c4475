/*
 * Checks the banner controller, which reads the shared display settings. With the setting off it
 * hides the banner, and with it on it hands an image to the view. One fake view is reused for two
 * controller inits, so its counters add up across both runs.
 */
package app.cyrorex

import android.graphics.drawable.Drawable
import android.view.View
import com.ss.android.application.app.userguide.DisplaySettingsModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MeTabBannerControllerTest {

    /**
     * Counts hide calls and keeps the last drawable it was given, so the assertions can tell which
     * branch init took.
     */
    private class FakeBanner : MeTabBannerView {
        var hidden = 0
        var shown: Drawable? = null
        override fun hideBannerImage() {
            hidden++
        }

        override fun setImgResource(drawable: Drawable, listener: View.OnClickListener) {
            shown = drawable
        }
    }

    @Test
    fun bannerHidesWhenOffAndShowsItsImageWhenOn() {
        val context = RuntimeEnvironment.getApplication()
        val settings = DisplaySettingsModel.getInstance()
        val banner = FakeBanner()
        settings.meTabBannerEnabled.setValue(false)
        MeTabBannerController(banner, context).init()
        assertEquals(1, banner.hidden)

        settings.meTabBannerEnabled.setValue(true)
        // The image setting holds a resource id written as a decimal string.
        settings.meTabBannerImageUrl.setValue(android.R.drawable.ic_delete.toString())
        settings.meTabBannerLinkUrl.setValue("sslocal://home")
        MeTabBannerController(banner, context).init()
        // The count is still 1 because the second init, with the setting on, did not hide the
        // banner again; the 1 is left over from the first run.
        assertEquals(1, banner.hidden)
        assertNotNull(banner.shown)
    }
}

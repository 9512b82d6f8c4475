package app.cyrorex

import android.graphics.drawable.Drawable
import android.view.View

/**
 * The view of the Me tab's banner, as its controller drives it.
 */
interface MeTabBannerView {
    fun hideBannerImage()

    /** Shows [drawable] as the banner; a click on it goes to [listener]. */
    fun setImgResource(drawable: Drawable, listener: View.OnClickListener)
}

package app.cyrorex

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

/**
 * The Me tab's banner: a picture across the tab that opens the banner's link when tapped; hidden
 * until its controller has a picture to show.
 */
class MeTabBannerImageView(context: Context) : ImageView(context), MeTabBannerView {
    init {
        adjustViewBounds = true
        scaleType = ScaleType.FIT_CENTER
        visibility = View.GONE
    }

    override fun hideBannerImage() {
        visibility = View.GONE
    }

    override fun setImgResource(drawable: Drawable, listener: View.OnClickListener) {
        setImageDrawable(drawable)
        setOnClickListener(listener)
        visibility = View.VISIBLE
    }
}

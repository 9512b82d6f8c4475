package com.ss.android.application.article.feed.layout

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.uilib.base.SSImageView

/**
 * The views of a large-image (or video cover) area of a feed card, held together so that card code
 * drives them as one: the cover image, the container that a player goes into, and the video cover
 * decorations (duration, play icon, download icon, view count). A view that hosts such an area
 * fills these in; an unfilled view stays null and is skipped.
 */
class LargeImageLayout {
    var largeImage: SSImageView? = null
    var container: ViewGroup? = null
    var fragmentContainer: ViewGroup? = null
    var videoCoverTimeLayout: View? = null
    var videoCoverTimeTxt: TextView? = null
    var videoCoverPlayIcon: ImageView? = null
    var videoCoverDownloadIcon: ImageView? = null
    var videoCoverViewCountText: TextView? = null

    /** The article whose cover the area shows. */
    var article: Article? = null
        private set

    fun bindArticle(article: Article?) {
        this.article = article
    }

    /** The GIF mark on the cover; shown while the cover is an animated image. */
    var gifIcon: View? = null

    /** A gradient drawn over the bottom of the cover, under its texts. */
    var gradientView: View? = null

    private var fullWidth: Boolean = false

    /** Binds [item]'s article to the area and sets [listener] on the cover image (null clears it). */
    fun bindCover(item: ArticleItem?, listener: View.OnClickListener?) {
        bindArticle(item?.article)
        largeImage?.setOnClickListener(listener)
        largeImage?.isClickable = listener != null
    }

    /** Whether the cover spans the full width of the card (no side padding). */
    fun isFullWidth(): Boolean = fullWidth

    fun setFullWidth(fullWidth: Boolean) {
        this.fullWidth = fullWidth
    }

    fun showGif() {
        gifIcon?.visibility = View.VISIBLE
    }

    fun hideGif() {
        gifIcon?.visibility = View.GONE
    }

    /** A view drawn over the cover (a mask or a label); hidden by default. */
    var overlayView: View? = null

    /** The cover image; only used once a hosting view has filled in [largeImage]. */
    val coverImage: SSImageView
        get() = largeImage ?: throw IllegalStateException("LargeImageLayout has no cover image bound")

    val imageView: SSImageView?
        get() = largeImage

    /** The cover image, as [coverImage]: cards that use it have one in their layout. */
    val image: SSImageView
        get() = coverImage

    /** The view that a player fragment goes into: [fragmentContainer]. */
    var frame: ViewGroup?
        get() = fragmentContainer
        set(value) {
            fragmentContainer = value
        }

    /** The info row of the cover (duration, view count). */
    val infoLayout: View?
        get() = videoCoverTimeLayout

    /** The area's container ([container]), as the venus video cards name it. */
    var layoutContainer: ViewGroup?
        get() = container
        set(value) {
            container = value
        }

    /** The player frame ([fragmentContainer]) and the cover image ([largeImage]), as the venus video cards name them. */
    val rootView: ViewGroup?
        get() = fragmentContainer

    val largeImageView: SSImageView?
        get() = largeImage

    /** The area that a video player goes into. */
    val videoLayout: View?
        get() = fragmentContainer

    /** Shows the cover as a video (play icon, duration, download and view count) or as a plain image. */
    fun setVideoMode(isVideo: Boolean) {
        val visibility = if (isVideo) View.VISIBLE else View.GONE
        videoCoverPlayIcon?.visibility = visibility
        videoCoverTimeLayout?.visibility = visibility
        videoCoverDownloadIcon?.visibility = visibility
        videoCoverViewCountText?.visibility = visibility
        fragmentContainer?.visibility = visibility
    }

    /** Shows a plain image: no video decorations and no overlay. */
    fun showDefault() {
        setVideoMode(false)
        overlayView?.visibility = View.GONE
        largeImage?.visibility = View.VISIBLE
    }
}

package com.ss.android.framework.imageloader.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.ss.android.framework.image.ImageInfo
import com.ss.android.framework.imageloader.base.listener.ImageLoadListener
import com.ss.android.framework.imageloader.base.request.ImageFormat
import com.ss.android.framework.imageloader.base.request.ImageRequest

/**
 * The view that the image loader loads into: it carries the options and the callback of its loads,
 * the format of the image it shows and the server's info of that image. [ImageLoader.Request.into]
 * loads the info's URLs when the request has no model of its own. SSImageView is one.
 */
open class ImageLoaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** The loader that this view's loads go through. */
    val imageLoader: ImageLoader
        get() = ImageLoader.getInstance()

    /** The options (corner radii) of this view's loads. */
    @Suppress("PropertyName")
    var _imageOption: ImageRequest? = null

    /** Told when this view's loads start, have their image and release it. */
    @Suppress("PropertyName")
    var _drawableCallback: ImageLoadListener<Drawable>? = null

    /** Static unless set; Glide decodes GIF data as an animated drawable either way. */
    var imageFormat: ImageFormat = ImageFormat.STATIC
        private set

    var imageInfo: ImageInfo? = null
        private set

    fun setImageFormat(format: ImageFormat) {
        imageFormat = format
    }

    fun setImageInfo(info: ImageInfo?) {
        imageInfo = info
    }
}

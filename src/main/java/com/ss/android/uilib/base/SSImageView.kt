package com.ss.android.uilib.base

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import android.widget.ImageView
import com.ss.android.framework.imageloader.base.ImageLoaderView
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.ss.android.buzz.BzImage
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target
import com.ss.android.framework.imageloader.base.listener.ImageLoadListener
import com.ss.android.framework.imageloader.base.request.ImageRequest

/**
 * The app's image view: the type that layouts, holders and image loading code share. A
 * placeholder or circle crop set on it applies to its later [loadModel] calls.
 */
open class SSImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageLoaderView(context, attrs, defStyleAttr) {

    @DrawableRes
    private var placeholderRes = 0
    private var circle = false
    private var loadListener: ImageLoadListener<Drawable>? = null

    /** Told when the later loads start, have their image, and release it. */
    fun listener(listener: ImageLoadListener<Drawable>?): SSImageView {
        loadListener = listener
        return this
    }
    private var options: ImageRequest? = null
    private var lastModel: Any? = null

    /** Shown while loading and when the load fails. */
    fun placeholder(@DrawableRes res: Int): SSImageView {
        placeholderRes = res
        placeholderDrawable = null
        return this
    }

    /** The view's loader: the view itself, whose placeholder and load calls chain. */
    fun getImageLoader(): SSImageView = this

    /** The same as [getImageLoader]. */
    fun requestBuilder(): SSImageView = this

    /** The same as [withPlaceholder]. */
    fun placeholder(drawable: Drawable?): SSImageView = withPlaceholder(drawable)

    /** The same as [placeholder]. */
    fun placeholderRes(@DrawableRes res: Int): SSImageView = placeholder(res)

    private var placeholderDrawable: Drawable? = null

    /** Shows this drawable while loading and when the load fails; it takes the place of a placeholder resource. */
    fun withPlaceholder(drawable: Drawable?): SSImageView {
        placeholderDrawable = drawable
        placeholderRes = 0
        return this
    }

    /** Rounds all four corners of the later loads by this radius in pixels. */
    fun cornerRadius(radius: Float): SSImageView {
        options = (options ?: ImageRequest()).cornerRadii(floatArrayOf(radius))
        return this
    }

    /** The same as [cornerRadius]. */
    fun roundCorner(radius: Float): SSImageView = cornerRadius(radius)

    /** The same as [cornerRadius]. */
    fun roundedCorner(radius: Float): SSImageView = cornerRadius(radius)

    /** Starts a chain of load options on this view, which loads the model given to [load]. */
    fun bind(): SSImageView = this

    /** Sets the options (corner radii) of the later loads without loading again, unlike [request]. */
    fun options(request: ImageRequest?): SSImageView {
        options = request
        return this
    }

    private var overrideWidth = 0
    private var overrideHeight = 0

    /** Decodes the later loads at this size in pixels (0 or less keeps the view's size). */
    fun resize(width: Int, height: Int): SSImageView {
        overrideWidth = width
        overrideHeight = height
        return this
    }

    /** The same as [options]. */
    fun apply(request: ImageRequest?): SSImageView = options(request)

    /** The same as [resize]. */
    fun size(width: Int, height: Int): SSImageView = resize(width, height)

    /** Crops the loaded image to a circle. */
    fun circleCrop(): SSImageView {
        circle = true
        return this
    }

    /** The app's default load options: nothing beyond the placeholder and crop already set. */
    fun withDefaultOptions(): SSImageView = this

    /** The same as [withDefaultOptions]. */
    fun withDefaults(): SSImageView = withDefaultOptions()

    /** The same as [withDefaultOptions]. */
    fun applyDefaults(): SSImageView = withDefaultOptions()

    /** The same as [loadModel]; returns this view, so that [request] can follow. */
    fun load(model: Any?): SSImageView {
        loadModel(model)
        return this
    }

    /** This view as its own loader: `loader.load(url)` loads into it. */
    val loader: SSImageView
        get() = this

    /**
     * Sets the options (corner radii) of this view's loads and loads the last model again with
     * them; later loads keep them, as they keep the placeholder.
     */
    fun request(request: ImageRequest?): SSImageView {
        options = request
        loadModel(lastModel)
        return this
    }

    /**
     * Starts a new request on this view: drops the options and placeholder of the requests before,
     * and sets the scale type given as its [ImageView.ScaleType] ordinal (0 or less keeps the view's own).
     */
    fun request(scaleType: Int): SSImageView {
        options = null
        placeholderRes = 0
        placeholderDrawable = null
        if (scaleType > 0 && scaleType < ImageView.ScaleType.values().size) {
            setScaleType(ImageView.ScaleType.values()[scaleType])
        }
        return this
    }

    /** Sets the options of the later loads; the same as [options]. */
    fun withRequest(request: ImageRequest?): SSImageView = options(request)

    /** Loads the later models as GIFs: Glide decodes GIF data as an animated drawable. */
    fun asGif(): SSImageView {
        setImageFormat(com.ss.android.framework.imageloader.base.request.ImageFormat.GIF)
        return this
    }

    /** The same as [loadModel]. */
    fun loadImage(model: Any?) = loadModel(model)

    /** The same as [load]. */
    fun url(model: Any?): SSImageView = load(model)

    /** The same as [load]. */
    fun loadUrl(model: Any?): SSImageView = load(model)

    /**
     * Loads a URL, File, Uri or resource id through Glide; null shows the placeholder. A [BzImage] loads its
     * preferred URL, or the first of its URL list when that is blank.
     */
    fun loadModel(model: Any?) {
        lastModel = model
        val source = if (model is BzImage) {
            model.preferredUrl()?.takeIf { it.isNotBlank() } ?: model.urlList().firstOrNull()
        } else {
            model
        }
        var request = try {
            Glide.with(this).load(source)
        } catch (e: IllegalArgumentException) {
            return // the view's activity is already destroyed
        }
        if (placeholderRes != 0) {
            request = request.placeholder(placeholderRes).error(placeholderRes)
        } else if (placeholderDrawable != null) {
            request = request.placeholder(placeholderDrawable).error(placeholderDrawable)
        }
        val opts = options
        if (opts != null) {
            request = request.apply(opts.toRequestOptions())
        }
        if (overrideWidth > 0 && overrideHeight > 0) {
            request = request.override(overrideWidth, overrideHeight)
        }
        if (circle) {
            request = request.circleCrop()
        }
        val listener = loadListener
        if (listener == null) {
            request.into(this)
            return
        }
        var fromMemory = false
        request.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean) = false

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                fromMemory = dataSource == DataSource.MEMORY_CACHE
                return false
            }
        }).into(object : DrawableImageViewTarget(this) {
            override fun onLoadStarted(placeholder: Drawable?) {
                super.onLoadStarted(placeholder)
                listener.onLoadStarted(placeholder)
            }

            override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
                super.onResourceReady(resource, transition)
                listener.onResourceReady(resource, fromMemory, null)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                super.onLoadCleared(placeholder)
                listener.onRelease(fromMemory, null)
            }
        })
    }
}

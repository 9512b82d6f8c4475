package com.ss.android.framework.imageloader.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder as GlideRequest
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.ss.android.framework.imageloader.base.callback.DrawableLoadCallback
import com.ss.android.framework.imageloader.base.listener.ImageLoadListener
import com.ss.android.article.master.id.R
import com.ss.android.framework.image.ImageInfo
import com.ss.android.framework.imageloader.base.request.ImageRequest
import com.ss.android.utils.kit.Logger

/**
 * The app's image loader, on top of Glide: with(view) gives the view's request, which takes the
 * model, placeholder and options and loads into an ImageView. A view keeps its request (in the tag
 * R.id.image_loader_request), so a placeholder or options set on it apply to its later loads.
 */
class ImageLoader private constructor() {

    /** Starts Glide, so the first load does not pay for it, and sets up the loader's services once. */
    fun init(context: Context) {
        Glide.get(context.applicationContext)
        com.ss.android.article.pagenewark.boot.image.ServiceInitTask().run()
    }

    fun with(view: View): Request {
        val kept = view.getTag(R.id.image_loader_request) as? Request
        if (kept != null) {
            return kept
        }
        val request = Request(view.context)
        view.setTag(R.id.image_loader_request, request)
        return request
    }

    fun with(context: Context): Request = Request(context)

    class Request internal constructor(private val context: Context) {

        private var model: Any? = null
        private var placeholderDrawable: Drawable? = null
        @DrawableRes
        private var placeholderRes = 0
        private var options: ImageRequest? = null
        private var extra: String? = null
        private var callback: ImageLoadListener<Drawable>? = null

        /**
         * What to show: a URL, a File, a Uri, a drawable resource id, an ImageInfo, or a list of
         * URLs (each later one is the fallback of the one before).
         */
        fun load(model: Any?): Request {
            this.model = model
            return this
        }

        /** Ends the setting of the model; placeholder and options follow. */
        fun prepare(): Request = this

        fun placeholder(drawable: Drawable?): Request {
            placeholderDrawable = drawable
            placeholderRes = 0
            return this
        }

        fun placeholder(@DrawableRes res: Int): Request {
            placeholderRes = res
            placeholderDrawable = null
            return this
        }

        fun options(request: ImageRequest?): Request {
            options = request
            return this
        }

        /** The image's own data (its JSON), logged when the load fails. */
        fun extra(extra: String?): Request {
            this.extra = extra
            return this
        }

        /** Told when the load starts, has its image and releases it. */
        fun callback(callback: ImageLoadListener<Drawable>?): Request {
            this.callback = callback
            return this
        }

        private var loadCallback: DrawableLoadCallback? = null

        /** The load gives a Drawable (the only kind this loader gives). */
        fun asDrawable(): Request = this

        /** Told how a [start]ed load ends. */
        fun listener(callback: DrawableLoadCallback?): Request {
            loadCallback = callback
            return this
        }

        /** Loads the model into no view; the drawable or the failure goes to the [listener]. */
        fun start() {
            val listener = loadCallback
            val opts = options
            Glide.with(context).load(model).into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    listener?.onResourceReady(resource, true, opts)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    Logger.debug(TAG, "load failed: $model $extra")
                    listener?.onLoadFailed(true, opts)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        }

        /**
         * Loads the model into the view; with no model an ImageLoaderView loads the image info it
         * was given, any other view shows the placeholder.
         */
        fun into(view: ImageView) {
            val manager = try {
                Glide.with(view)
            } catch (e: IllegalArgumentException) {
                // the view's activity is already destroyed
                Logger.debug(TAG, "skip load into a destroyed page: $e")
                return
            }
            val urls = models(model ?: (view as? ImageLoaderView)?.imageInfo)
            var request = build(manager, urls.lastOrNull())
            for (earlier in urls.dropLast(1).asReversed()) {
                request = build(manager, earlier).error(request)
            }
            val listener = callback
            val info = extra
            request = request.listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    Logger.debug(TAG, "load failed: $model $info $e")
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    if (resource != null) {
                        listener?.onResourceReady(resource, dataSource == DataSource.MEMORY_CACHE, options)
                    }
                    return false
                }
            })
            request.into(view)
        }

        private fun build(manager: RequestManager, model: Any?): GlideRequest<Drawable> {
            var request = manager.load(model)
            val opts = options
            if (opts != null) {
                request = request.apply(opts.toRequestOptions())
            }
            if (placeholderDrawable != null) {
                request = request.placeholder(placeholderDrawable).error(placeholderDrawable)
            } else if (placeholderRes != 0) {
                request = request.placeholder(placeholderRes).error(placeholderRes)
            }
            return request
        }

        private fun models(model: Any?): List<Any?> {
            return when (model) {
                is ImageInfo -> model.urls.ifEmpty { listOf(null) }
                is Collection<*> -> model.filterNotNull().ifEmpty { listOf(null) }
                else -> listOf(model)
            }
        }
    }

    companion object {
        private const val TAG = "ImageLoader"

        private val shared: ImageLoader by lazy { ImageLoader() }

        @JvmStatic
        fun getInstance(): ImageLoader = shared
    }
}

package com.ss.android.framework.image

import android.widget.ImageView
import com.ss.android.framework.imageloader.base.ImageLoader

/**
 * Shows an ImageInfo (or a URL) in an image view through ImageLoader, with the placeholder and
 * options that the view's request holds. The image's URLs are tried in order; with no image the
 * view shows its placeholder. bind, bindImage, load and loadImage are the same call.
 */
object ImageBinder {

    @JvmStatic
    fun bind(view: ImageView?, info: ImageInfo?) {
        if (view == null) {
            return
        }
        ImageLoader.getInstance().with(view).load(info).into(view)
    }

    @JvmStatic
    fun bind(view: ImageView?, url: String?) {
        if (view == null) {
            return
        }
        ImageLoader.getInstance().with(view).load(url).into(view)
    }

    @JvmStatic
    fun bindImage(view: ImageView?, info: ImageInfo?) {
        bind(view, info)
    }

    @JvmStatic
    fun load(view: ImageView?, info: ImageInfo?) {
        bind(view, info)
    }

    @JvmStatic
    fun loadImage(view: ImageView?, info: ImageInfo?) {
        bind(view, info)
    }
}

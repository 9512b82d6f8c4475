/*
 * Extension helpers that start image loads on image views. setImageUrl builds one request from its
 * flags (GIF, plain, or rounded corners with a placeholder). loadModel tags the view with a
 * BzImage's format and info, loads its preferred URL or else its URL list, and sends any thrown
 * error to the configured exception handler.
 */
@file:JvmName("ImageViewUtilsKt")

package com.ss.android.application.app.image

import com.ss.android.article.master.id.R
import com.ss.android.buzz.BzImage
import com.ss.android.framework.imageloader.base.ImageLoaderConfig
import com.ss.android.framework.imageloader.base.ImageLoaderView
import com.ss.android.framework.imageloader.base.request.ImageFormat
import com.ss.android.framework.imageloader.base.request.ImageRequest
import com.ss.android.uilib.base.SSImageView

fun SSImageView.setImageUrl(s: String?, scaleType: Int = 0, isGif: Boolean = false, cornerRadiusArrary: FloatArray? = null) {
  // The GIF flag wins: corner radii and the placeholder are ignored for GIFs.
  if (isGif) {
    request(scaleType)
        .asGif()
        .load(s)
    return
  }
  // Radii are applied only when exactly 8 values are given; null or any other length falls back to
  // a plain request with no placeholder.
  if(cornerRadiusArrary==null||cornerRadiusArrary.size!=8){
    request(scaleType).load(s)
    return
  }
  request(scaleType)
      .withRequest(ImageRequest().cornerRadii(cornerRadiusArrary))
      .placeholder(R.drawable.default_simple_image_holder_listpage)
      .load(s)
}

fun ImageLoaderView.loadModel(image: BzImage?) {
  try {
    image?.let {
      if (it.isGif()) {
        setImageFormat(ImageFormat.GIF)
      }
      // Image info is set for every non-null image, GIF or not.
      setImageInfo(it.imageInfo())
    }

    val url = image?.preferredUrl()
    // A null or blank preferred URL falls through to the URL list; with a null image both the list
    // and the extra are null.
    if (!url.isNullOrBlank()) {
      imageLoader
          .with(this)
          .load(url)
          .options(_imageOption)
          .extra(image?.extraJson())
          .callback(_drawableCallback)
          .into(this)

    } else {
      imageLoader
          .with(this)
          .load(image?.urlList())
          .options(_imageOption)
          .extra(image?.extraJson())
          .callback(_drawableCallback)
          .into(this)

    }
  } catch (e: Throwable) {
    // If no handler is configured, the error is dropped silently.
    ImageLoaderConfig.exceptionHandler()?.onException(e)
  }
}

/** Loads through a view's prepared request (its placeholder and options set): [model] into [view]. */
object ImageViewUtils {
  @JvmStatic
  fun loadModel(view: SSImageView, model: Any?) = view.loadModel(model)
}

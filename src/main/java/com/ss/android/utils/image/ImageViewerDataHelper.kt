package com.ss.android.utils.image

import com.ixigua.touchtileimageview.g

/** Hands a body's thumbnails provider to the image viewer. */
object ImageViewerDataHelper {
    @JvmStatic
    fun create(provider: g): g = provider

    @JvmStatic
    fun wrap(provider: g): g = create(provider)

    /** A follow-state listener is handed on as it is. */
    fun wrap(listener: com.ss.android.application.subscribe.SubscribeListener) = listener
}

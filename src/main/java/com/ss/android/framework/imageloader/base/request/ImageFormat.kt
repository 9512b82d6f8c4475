package com.ss.android.framework.imageloader.base.request

/** The kind of image a view shows: a still image or an animated GIF. */
enum class ImageFormat {
    STATIC,
    GIF
}

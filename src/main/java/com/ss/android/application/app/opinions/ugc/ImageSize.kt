package com.ss.android.application.app.opinions.ugc

/** The size of an image or a video frame in pixels, as it shows (rotation applied). */
data class ImageSize(val width: Int, val height: Int) {
    /** The same as [width]. */
    fun width(): Int = width

    /** The same as [height]. */
    fun height(): Int = height
}

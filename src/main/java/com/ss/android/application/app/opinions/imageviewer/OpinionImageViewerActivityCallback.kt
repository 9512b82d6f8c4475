package com.ss.android.application.app.opinions.imageviewer

/** The image viewer page as its pages see it: they fade its overlay while an image is dragged. */
interface OpinionImageViewerActivityCallback {
    /** [fraction] 0 is clear, 1 opaque. */
    fun setOverlayAlpha(fraction: Float)
}

package com.ss.android.utils.viewer

import android.view.View
import com.ixigua.touchtileimageview.g

/**
 * The transition helper of an image viewer: it opens from and closes back into the thumbnail that
 * a page's provider gives for an index, as long as that thumbnail is on screen.
 */
object ImageViewerTransition {
    @JvmStatic
    fun create(provider: g): g = object : g() {
        override fun c(index: Any): View? = provider.c(index)?.takeIf { it.isAttachedToWindow && it.isShown }
    }
}

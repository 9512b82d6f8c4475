package com.ss.android.application.article.video

import android.view.Surface

/** Told when a render view's surface comes and goes. */
interface VideoRenderCallback {
    fun onSurfaceAvailable(surface: Surface)

    fun onSurfaceDestroyed()
}

/*
 * Caches the SurfaceHolder's surface and forwards its creation and destruction to a
 * VideoRenderCallback. A callback set after the surface exists is handed it at once, so
 * setRenderCallback and surfaceCreated can come in either order.
 */
package com.ss.android.application.article.video

import android.view.Surface
import android.view.SurfaceHolder

/** Keeps the surface of a render view's SurfaceView and hands it to the render callback. */
class SurfaceRenderCallback : SurfaceHolder.Callback {
    private var callback: VideoRenderCallback? = null
    var surface: Surface? = null
        private set

    fun setRenderCallback(callback: VideoRenderCallback?) {
        this.callback = callback
        // Replays an existing surface to a newly set callback.
        surface?.let { callback?.onSurfaceAvailable(it) }
    }

    fun reset() {
        // Keeps the surface, so a later setRenderCallback still receives it.
        callback = null
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surface = holder.surface
        callback?.onSurfaceAvailable(holder.surface)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // The callback hears of destruction before the surface is dropped.
        callback?.onSurfaceDestroyed()
        surface = null
    }
}

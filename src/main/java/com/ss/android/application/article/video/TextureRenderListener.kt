/*
 * Wraps the TextureView's SurfaceTexture in a Surface, caches it and forwards its availability and
 * destruction to a VideoRenderCallback. Because this class creates the Surface, it also releases
 * it when the texture is destroyed. A callback set after the texture exists receives the cached
 * surface at once.
 */
package com.ss.android.application.article.video

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView

/** Keeps the surface of a render view's TextureView and hands it to the render callback. */
class TextureRenderListener : TextureView.SurfaceTextureListener {
    private var callback: VideoRenderCallback? = null
    var surface: Surface? = null
        private set

    fun setRenderCallback(callback: VideoRenderCallback?) {
        this.callback = callback
        // Replays an existing surface, so the order of this call and texture availability does not
        // matter.
        surface?.let { callback?.onSurfaceAvailable(it) }
    }

    fun reset() {
        // Drops only the callback; the cached surface stays for the next callback.
        callback = null
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        val s = Surface(texture)
        surface = s
        callback?.onSurfaceAvailable(s)
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        // Told first, so the callback can stop drawing before the Surface is released.
        callback?.onSurfaceDestroyed()
        surface?.release()
        surface = null
        // True lets the TextureView release the SurfaceTexture.
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
}

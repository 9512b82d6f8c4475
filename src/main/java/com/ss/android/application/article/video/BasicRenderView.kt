/*
 * Stacks the video texture, a centered play/pause icon and a bottom seek bar in one frame, in that
 * order. Touches go to a GestureDetector that turns taps and double taps into listener calls, and
 * seek bar changes are forwarded to the same listeners. The Surface exists only between the
 * texture's available and destroyed callbacks, and a player must read it through getSurface
 * because nothing pushes it. updatePlayState and updateProgress are how a player drives the
 * indicator and the bar.
 */
package com.ss.android.application.article.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import com.ss.android.application.article.video.api.IRenderView
import com.ss.android.application.article.video.api.VideoCallbacks

/**
 * The render view of the app's video controllers: the video on a TextureView, a play/pause
 * indicator in the middle and a progress bar (0 to 1000) at the bottom. A tap and a double tap go
 * to the listeners, and so do the user's drags of the progress bar.
 */
open class BasicRenderView(context: Context) : FrameLayout(context), IRenderView {
    protected val textureView = TextureView(context)
    protected val playIndicator = ImageView(context)
    protected val seekBar = SeekBar(context)
    /**
     * Each callback iterates over a copy, so a listener that adds another listener during a
     * callback does not break the loop.
     */
    private val listeners = ArrayList<VideoCallbacks.Listener>()
    /**
     * Null before the texture is available and after it is destroyed.
     */
    private var surface: Surface? = null

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true on down is what lets the detector go on to report taps and double taps.
        override fun onDown(e: MotionEvent): Boolean = true

        // Fires only after the double-tap timeout, so a double tap does not also report a click.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            listeners.toList().forEach { it.onClick(this@BasicRenderView) }
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            listeners.toList().forEach { it.onDoubleClick(this@BasicRenderView) }
            return true
        }
    })

    init {
        // Adding order is drawing order: texture at the back, seek bar on top.
        addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(playIndicator, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(seekBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        playIndicator.visibility = View.GONE
        // Matches the 0–1000 scale that updateProgress computes.
        seekBar.max = 1000
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
                surface = Surface(texture)
            }

            override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

            override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
                surface?.release()
                surface = null
                // True lets the TextureView release the SurfaceTexture itself; the Surface wrapper
                // was released above.
                return true
            }

            override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
        }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Also forwards changes made by updateProgress, with fromUser false, so listeners
                // must check that flag to tell a user drag from playback.
                listeners.toList().forEach { it.onProgressChanged(bar, progress, fromUser) }
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {}

            override fun onStopTrackingTouch(bar: SeekBar?) {
                listeners.toList().forEach { it.onStopTrackingTouch(bar) }
            }
        })
        // Because onDown returns true, the view consumes every touch sequence.
        setOnTouchListener { _, event -> gestures.onTouchEvent(event) }
    }

    override fun getView(): View = this

    override fun getSurface(): Surface? = surface

    override fun addListener(listener: VideoCallbacks.Listener) {
        if (listener !in listeners) listeners.add(listener)
    }

    override fun updatePlayState(playing: Boolean, show: Boolean) {
        // Pause icon while playing, play icon while paused; the image is set even when hidden.
        playIndicator.setImageResource(if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
        playIndicator.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun updateProgress(position: Long, duration: Long) {
        // Long math before dividing: position 30000, duration 120000 → 30000*1000/120000 = 250. A
        // position past the duration clamps to 1000, and a duration of 0 or less gives 0.
        seekBar.progress = if (duration > 0) (position * 1000 / duration).toInt().coerceIn(0, 1000) else 0
    }
}

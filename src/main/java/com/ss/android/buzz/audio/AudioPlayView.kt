/*
 * Shows an audio cover, a marquee name, a progress bar and a loading mask, and their look follows
 * the status set through setStatus. Playing or Preparing spins the cover, hides the bar and mask,
 * and runs the marquee. Idle, Stopped or any other value stops the spin and shows the bar and
 * mask; an unknown value also logs an error. The rotation animator is built on first attach and
 * cancelled on detach, and a re-attach restarts it only when the status is Playing.
 */
package com.ss.android.buzz.audio

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.article.master.id.R
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.textview.SimpleMarqueeTextView
import com.ss.android.utils.kit.Logger
import kotlin.properties.Delegates

class AudioPlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    private val coverImage: SSImageView
    private val nameText: SimpleMarqueeTextView
    private val progressBar: ProgressBar
    private val loadingMask: View
    private var rotationAnimator: ObjectAnimator? = null

    /**
     * Starts null, and the observer acts only on real changes, so setting the same status twice
     * does not restart the animation.
     */
    private var status: AudioStatus? by Delegates.observable<AudioStatus?>(null) {
        _, oldValue, newValue ->
        if (oldValue != newValue) {
            when (newValue) {
                AudioStatus.Idle, AudioStatus.Stopped -> {
                    rotationAnimator?.cancel()
                    progressBar.visibility = View.VISIBLE
                    nameText.isShowMarque = false
                    loadingMask.visibility = View.VISIBLE
                }
                AudioStatus.Playing, AudioStatus.Preparing -> {
                    // Before the first attach the animator is still null, so nothing spins yet;
                    // onAttachedToWindow later starts it only for Playing, not for Preparing.
                    rotationAnimator?.start()
                    progressBar.visibility = View.GONE
                    nameText.isShowMarque = true
                    loadingMask.visibility = View.GONE
                }
                else -> {
                    rotationAnimator?.cancel()
                    progressBar.visibility = View.VISIBLE
                    nameText.isShowMarque = false
                    loadingMask.visibility = View.VISIBLE
                    Logger.e("AudioPV", "Illegal state!")
                }
            }
        }
    }

    fun getImageView() = coverImage

    fun setStatus(status: AudioStatus) {
        this.status = status
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.audio_play_template_layout, this)
        coverImage = findViewById(R.id.audio_cover_iv)
        nameText = findViewById(R.id.audio_name_tv)
        progressBar = findViewById(R.id.audio_cover_progress_bar)
        loadingMask = findViewById(R.id.audio_cover_loading_mask_view)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (rotationAnimator == null) {
            // With a single target value, the animation runs from the cover's current rotation to
            // 360 degrees every 8 seconds, at constant speed and without end.
            rotationAnimator = ObjectAnimator.ofFloat(coverImage, "rotation", 360f).apply {
                duration = 8 * 1000L
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
            }
        }
        if (status == AudioStatus.Playing) {
            rotationAnimator?.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        rotationAnimator?.cancel()
    }
}

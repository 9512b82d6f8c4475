package com.ss.android.buzz.immersive.video

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bytedance.i18n.business.service.component.ICardComponentService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.video.BasicRenderView
import com.ss.android.article.master.id.R
import com.ss.android.buzz.feed.component.interactionbar.IBuzzActionBarContract

/**
 * The render view of the immersive video player: the video with its controls, the position shown
 * in the middle while the user drags the progress bar, and the interaction bar (from the card
 * component service) along the top when the service builds one. Day and night looks.
 */
class ImmersiveRenderView(context: Context) : BasicRenderView(context) {
    private val progressIndicator = TextView(context)
    private var nightMode = false

    val actionBar: IBuzzActionBarContract.View? =
        ServiceLocator.getService(ICardComponentService::class.java)
            .createActionView(context, ICardComponentService.BuzzFeedActionViewType.ACTION_V2)

    init {
        progressIndicator.gravity = Gravity.CENTER
        progressIndicator.visibility = View.GONE
        addView(progressIndicator, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        (actionBar as? View)?.let {
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
        }
        refreshViews()
    }

    /** Shows or hides the play indicator and the progress bar. */
    fun setControllerVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        playIndicator.visibility = visibility
        seekBar.visibility = visibility
    }

    fun setProgressIndicatorVisible(visible: Boolean) {
        progressIndicator.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Shows [text] (position/duration) with the [fraction] played in percent; [forward] while dragging on. */
    fun updateProgressIndicator(forward: Boolean, fraction: Int, text: String) {
        progressIndicator.text = if (forward) "$text ($fraction%)" else text
    }

    fun setNightMode(nightMode: Boolean) {
        this.nightMode = nightMode
    }

    /** Applies the day or night colours to the texts. */
    fun refreshViews() {
        progressIndicator.setTextColor(ContextCompat.getColor(context,
            if (nightMode) R.color.k7v_video_text_night else R.color.k7v_video_text_day))
    }

    /** Gives [view] the night or day background behind the video. */
    fun applyTheme(view: View?, night: Boolean) {
        view?.setBackgroundColor(ContextCompat.getColor(context,
            if (night) R.color.k7v_video_bg_night else R.color.k7v_video_bg_day))
    }
}

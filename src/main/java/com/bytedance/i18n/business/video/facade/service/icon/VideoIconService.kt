package com.bytedance.i18n.business.video.facade.service.icon

import android.view.View
import android.widget.ImageView
import com.ss.android.article.master.id.R

/**
 * Puts the mark of a card's cover on [ImageView]s: [TYPE_VIDEO] the play mark of a video, [TYPE_LIVE]
 * the mark of a live stream; other types hide the icon.
 */
interface VideoIconService {
    fun setCoverIcon(view: ImageView?, type: Int)

    companion object {
        const val TYPE_VIDEO = 6
        const val TYPE_LIVE = 7
    }
}

class DefaultVideoIconService : VideoIconService {
    override fun setCoverIcon(view: ImageView?, type: Int) {
        when (type) {
            VideoIconService.TYPE_VIDEO -> view?.setImageResource(R.drawable.k7b_cover_play)
            VideoIconService.TYPE_LIVE -> view?.setImageResource(R.drawable.k7b_cover_live)
            else -> view?.visibility = View.GONE
        }
    }
}

package com.bytedance.i18n.business.video.facade.service.icon

import android.view.View
import android.widget.ImageView
import com.ss.android.article.master.id.R

/** The app's video icons: the cover marks of the cards and the video controls' icons. */
class VideoIconServiceImpl : VideoIconService {
    override fun setCoverIcon(view: ImageView?, type: Int) {
        when (type) {
            VideoIconService.TYPE_VIDEO -> view?.setImageResource(R.drawable.cover_play)
            VideoIconService.TYPE_LIVE -> view?.setImageResource(R.drawable.cover_live)
            else -> view?.visibility = View.GONE
        }
    }

    override fun getIconRes(type: Int): Int = when (type) {
        1 -> R.drawable.video_pause
        else -> R.drawable.video_play
    }
}

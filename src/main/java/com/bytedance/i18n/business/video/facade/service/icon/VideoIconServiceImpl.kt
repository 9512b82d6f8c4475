package com.bytedance.i18n.business.video.facade.service.icon

import com.ss.android.article.master.id.R

/** The video controls' icons of the app. */
class VideoIconServiceImpl : VideoIconService {
    override fun getIconRes(type: Int): Int = when (type) {
        1 -> R.drawable.k7n_video_pause
        else -> R.drawable.k7n_video_play
    }
}

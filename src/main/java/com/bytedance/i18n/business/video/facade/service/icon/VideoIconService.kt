package com.bytedance.i18n.business.video.facade.service.icon

import android.widget.ImageView

/**
 * The video icons: [setCoverIcon] puts the mark of a card's cover on an [ImageView] ([TYPE_VIDEO] the play mark
 * of a video, [TYPE_LIVE] the mark of a live stream; other types hide the icon); [getIconRes] gives the icons of
 * the video controls, by kind (1 the one shown while playing, pause; 4 the one shown while paused, play).
 */
interface VideoIconService {
    fun setCoverIcon(view: ImageView?, type: Int)

    fun getIconRes(type: Int): Int

    companion object {
        const val TYPE_VIDEO = 6
        const val TYPE_LIVE = 7
    }
}

package com.bytedance.i18n.business.video.facade.service.icon

/** The icons of the video controls, by kind: 1 the one shown while playing (pause), 4 the one shown while paused (play). */
interface VideoIconService {
    fun getIconRes(type: Int): Int
}

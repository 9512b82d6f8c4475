/*
 * Satisfies VideoInfo2 with constant answers: each text property is an empty string, each flag is
 * false, and performAction ignores whatever action it gets, so callers receive no video data or
 * side effects.
 */
package com.bytedance.i18n.business.video.facade.service.info.impl

import com.bytedance.i18n.business.video.facade.service.info.VideoAction
import com.bytedance.i18n.business.video.facade.service.info.VideoInfo2

class VideoInfoImpl: VideoInfo2 {
    override val title: String
        get() = ""

    override val author: String
        get() = ""

    override val coverUrl: String
        get() = ""

    override val looping: Boolean
        get() = false

    override val autoPlay: Boolean
        get() = false

    override fun performAction(action: VideoAction) {

    }
}

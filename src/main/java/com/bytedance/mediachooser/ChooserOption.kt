package com.bytedance.mediachooser

import com.bytedance.testchooser.model.MediaChooserVfType
import com.ss.android.article.ugc.UgcType

/**
 * How one run of the media chooser behaves: what may be picked and how many ([maxSelectNum]), and the
 * kind of post it picks for ([ugcType], sent with its events).
 */
data class ChooserOption(
    val chooserType: MediaChooserType = MediaChooserType.ALL,
    val maxSelectNum: Int = 1,
    val ugcType: UgcType? = null,
    /** The view finder item that the chooser offers for shooting a new one, if any. */
    val vfType: MediaChooserVfType? = null
) {
    /** The pick limit under the name the chooser's views read it by. */
    val maxCount: Int get() = maxSelectNum

    val allowsPicture: Boolean get() = chooserType != MediaChooserType.VIDEO

    val allowsVideo: Boolean get() = chooserType != MediaChooserType.PICTURE
}

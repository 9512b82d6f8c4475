package com.ss.android.topbuzz.common.ui.corner

import com.ss.android.topbuzz.feed.image.corner.ImageCornerCalculator

/** The feed's corner calculator, under the name the large image bodies use. */
object ImageSizeProvider {
    @JvmStatic
    fun getCalculator(): ImageCornerCalculator = com.ss.android.topbuzz.feed.image.corner.ImageSizeProvider.getCalculator()
}

package com.ss.android.topbuzz.feed.image.style

import com.ss.android.topbuzz.feed.image.corner.ImageCornerCalculator
import com.ss.android.topbuzz.feed.image.corner.ImageSizeProvider

/** The feed's corner calculator, under the name the triple image body uses. */
object ImageSizeSettings {
    @JvmStatic
    fun getImageSizeProvider(): ImageCornerCalculator = ImageSizeProvider.getCalculator()
}

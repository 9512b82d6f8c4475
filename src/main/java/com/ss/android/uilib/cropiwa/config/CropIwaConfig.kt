package com.ss.android.uilib.cropiwa.config

import android.graphics.Color

/** How the crop overlay is drawn: the outline and inner stroke colours and widths in pixels. */
class CropIwaConfig(
    val outlineColor: Int = Color.WHITE,
    val outlineStrokeWidth: Float = 3f,
    val innerStrokeColor: Int = 0x88FFFFFF.toInt(),
    val innerStrokeWidth: Float = 1f
)

package com.ss.android.application.article.share.icon

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * The icon of a share channel: a round badge in the channel's colour (WhatsApp green, Facebook
 * blue, ...), grey for channels without one.
 */
object ShareIconProvider {
    private val channelColors: Map<Int, String> = mapOf(
        1 to "#1877F2", 2 to "#1DA1F2", 3 to "#25D366", 4 to "#06C755", 5 to "#0084FF",
        6 to "#EA4335", 7 to "#34B7F1", 12 to "#E1306C", 30 to "#25D366", 31 to "#25D366"
    )

    fun getIconDrawable(channel: Int): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(Color.parseColor(channelColors[channel] ?: DEFAULT_COLOR))
        setSize(SIZE_PX, SIZE_PX)
    }

    private const val SIZE_PX = 84
    private const val DEFAULT_COLOR = "#9E9E9E"
}

package com.ss.android.framework.statistic

import com.ss.android.detailaction.DetailActionParam

/** The places on a buzz card that a share is started from. */
object PagePosition {
    object Positions {
        @JvmField
        val VIDEO_ENDED = DetailActionParam("video_ended_button_view")

        @JvmField
        val TOOL_BAR = DetailActionParam("buzz_card_tool_bar")

        @JvmField
        val MORE = DetailActionParam("buzz_card_more")
    }
}

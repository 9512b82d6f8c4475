package com.ss.android.application.article.video.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** Shows the level (0 to 100) that a vertical drag sets, such as the volume. */
class VideoTouchMoveIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {
    init {
        max = 100
    }

    fun setProcess(process: Int) {
        progress = process.coerceIn(0, 100)
    }
}

package com.ss.android.application.article.video.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

/** Shows where a drag seeks to: an arrow forward or back and the time, such as "▶ 01:20". */
class VideTimeMoveIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {
    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
    }

    fun update(increased: Boolean, scrubTime: Int, timeText: String?) {
        text = (if (increased) "\u25B6 " else "\u25C0 ") + (timeText ?: "")
    }
}

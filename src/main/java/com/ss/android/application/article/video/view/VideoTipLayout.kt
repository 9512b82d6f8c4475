package com.ss.android.application.article.video.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** A tip over a video (error, replay): an icon and a line of text on a background. */
class VideoTipLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val icon = ImageView(context)
    private val text = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        text.setTextColor(Color.WHITE)
        addView(icon)
        addView(text)
    }

    fun setup(backgroundRes: Int, iconRes: Int, textRes: Int) {
        setBackgroundResource(backgroundRes)
        icon.setImageResource(iconRes)
        text.setText(textRes)
    }
}

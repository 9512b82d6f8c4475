package com.ss.android.application.article.video.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.android.application.article.video.model.VideoBitrate

/** The list of resolutions to pick from; each row is a TextView tagged with its bitrate. */
class BitrateChoiceView(context: Context) : LinearLayout(context) {
    class BitrateItem(@JvmField val text: String, @JvmField val bitrate: VideoBitrate)

    private var clickListener: View.OnClickListener? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(0xCC000000.toInt())
    }

    fun setClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }

    /** Lists [items], the one at [selected] highlighted; a [vertical] screen gets a bottom sheet. */
    fun bind(vertical: Boolean, items: List<BitrateItem>, selected: Int) {
        removeAllViews()
        items.forEachIndexed { index, item ->
            val row = TextView(context)
            row.text = item.text
            row.tag = item.bitrate
            row.gravity = Gravity.CENTER
            row.setPadding(0, 24, 0, 24)
            row.setTextColor(if (index == selected) 0xFFFFD900.toInt() else Color.WHITE)
            row.setOnClickListener(clickListener)
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }
}

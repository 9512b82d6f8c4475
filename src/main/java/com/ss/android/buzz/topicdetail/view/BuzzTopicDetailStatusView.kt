/*
 * Inflates buzz_topic_detail_status_view into itself. The one- and two-argument constructors chain
 * to the three-argument one with null attrs and style 0, so every construction path inflates.
 * setRetryMethod routes taps on retry_text to the caller's callback, replacing any earlier one.
 */
package com.ss.android.buzz.topicdetail.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.article.master.id.R

class BuzzTopicDetailStatusView : ConstraintLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.buzz_topic_detail_status_view, this)
    }

    fun setRetryMethod(retry: () -> Unit) {
        findViewById<TextView>(R.id.retry_text).setOnClickListener { retry() }
    }
}

package com.ss.android.application.app.opinions.feed.view

import android.content.Context
import android.util.AttributeSet

/** The body of a repost of a text-only post: the reposted post's author row above its text. */
class OpinionBodyRepostNoImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    OpinionBodyNoImageView(context, attrs, defStyleAttr) {

    init {
        repostStyle = true
    }
}

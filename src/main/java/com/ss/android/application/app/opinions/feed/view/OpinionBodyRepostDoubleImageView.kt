package com.ss.android.application.app.opinions.feed.view

import android.content.Context
import android.util.AttributeSet

/**
 * The body of a repost of a post with two images side by side: the reposted post's author row shows above its
 * images, which join it with square top corners.
 */
class OpinionBodyRepostDoubleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    OpinionBodyDoubleImageView(context, attrs, defStyleAttr) {

    init {
        repostStyle = true
    }
}

package com.ss.android.application.app.opinions.feed.view

import android.content.Context
import android.util.AttributeSet

/**
 * The body of a repost of a post with one large and two small images: the reposted post's author row shows above its
 * images, which join it with square top corners (the compact grid).
 */
class OpinionBodyRepostTripleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    OpinionBodyTripleImageView(context, attrs, defStyleAttr) {

    init {
        repostStyle = true
        isCompactStyle = true
    }
}

/*
 * Keeps OpinionBodyLargeImageView's behaviour unchanged, except that getLayoutId returns the
 * round-corner large image layout.
 */
package com.ss.android.application.app.opinions.feed.view

import android.content.Context
import android.util.AttributeSet
import com.ss.android.article.master.id.R

open class OpinionBodyLargeImageRoundCornerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    OpinionBodyLargeImageView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.opinion_round_corner_large_image_layout
}

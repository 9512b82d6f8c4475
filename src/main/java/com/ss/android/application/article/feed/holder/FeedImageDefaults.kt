package com.ss.android.application.article.feed.holder

import com.ss.android.article.master.id.R

/**
 * The placeholders that feed cards show while their images load.
 */
object FeedImageDefaults {

    /** Placeholder of small images (thumbnails, source icons): a light grey rounded square. */
    @JvmStatic
    val thumbnail: Int
        get() = R.drawable.feed_thumbnail_placeholder

    /** Placeholder of large images and covers. */
    @JvmStatic
    fun getPlaceholderRes(): Int = R.drawable.feed_image_placeholder

    /** The plain colour placeholder of covers, as a colour resource. */
    @JvmStatic
    fun getPlaceholderColor(): Int = R.color.feed_image_placeholder
}

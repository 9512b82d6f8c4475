package com.ss.android.application.article.feed.display.config

import com.ss.android.article.master.id.R

/** How the venus cell card shows: its layout, its cover's corners and placeholder, its info row. */
object FeedDisplayConfig {
    /** The cell card: title and info row beside the cover on the right. */
    @JvmStatic
    fun layoutId(): Int = R.layout.feed_venus_cell

    /** The cell finds all its views unconditionally, so the data saver keeps the same layout. */
    @JvmStatic
    fun secondaryLayoutId(): Int = layoutId()

    /** The info row stays beside the cover; the title gives up lines instead. */
    @JvmStatic
    fun isFlexibleInfoLayout(): Boolean = false

    /** Corner radius of the cover, in dp. */
    @JvmStatic
    fun coverCornerRadius(): Int = 4

    @JvmStatic
    fun coverPlaceholderRes(): Int = R.drawable.feed_image_placeholder
}

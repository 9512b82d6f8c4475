package com.ss.android.application.article.feed.layout

import com.ss.android.article.master.id.R

/** The layouts of the feed's cards that are chosen in one place. */
object LayoutResourceGetHelper {

    /** The hashtag carousel card: its title, the "more" link and the row of hashtag tiles. */
    @JvmStatic
    fun getHashtagCarouselLayout(): Int = R.layout.feed_hashtag_carousel
}

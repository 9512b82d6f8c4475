package com.ss.android.application.article.feed.style.layout

import androidx.annotation.LayoutRes
import com.ss.android.article.master.id.R

/**
 * The layouts of the feed's "venus" card styles, one place for the cards that share them.
 */
object FeedLayoutIds {

    /** The card with the title on the left and one image on the right. */
    @JvmStatic
    @LayoutRes
    fun getRightImageLayoutId(): Int = R.layout.opt_feed_item_article_right_image_new_venus
}
